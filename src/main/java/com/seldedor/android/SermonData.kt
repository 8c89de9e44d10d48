/*
 * Keeps in-memory lists of sermon outlines and sermon series that are fetched from a feed. init
 * sets the cache file, loads whatever was saved before, and then starts a refresh. update
 * downloads the outline JSON into that file, reloads it, and tells every queued callback whether
 * the download worked. It also fetches the series list straight into memory. getCurrentOutline
 * picks an outline dated within the past week and refreshes first when none matches; init must run
 * before any of these because file is lateinit.
 */
package com.seldedor.android

import android.content.Context
import android.util.Log
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.serialization.decodeFromString

object SermonData {
    private const val TAG = "SermonData"
    private lateinit var file: File
    /**
     * load replaces this array as a whole and never changes it in place.
     */
    var outlineItems = arrayOf<SermonOutlineInfo>()
        private set

    private var seriesList = arrayOf<SermonSeries>()

    val seriesItems: Array<SermonSeries>
        get() = seriesList

    private var isRunning = false
    /**
     * While a download is running, later update calls only add their callbacks here, and all of
     * them get the result of that one download.
     */
    private var callbackQueue = mutableListOf<((Boolean) -> Unit)>()

    public fun init(context: Context) {
        file = File(context.filesDir, "sermons.json")

        load()
        update()
    }

    public fun update(callback: ((Boolean) -> Unit)? = null) {
        if (callback != null) {
            callbackQueue.add(callback)
        }
        if (!isRunning) {
            isRunning = true
            // The response body is written into file, so a successful download overwrites the
            // cache that load then reads.
            Fuel.download("https://app-feed.example/feeds/app/sermons.json").fileDestination { _, _ ->
                file
            }.response { _, _, result ->
                this.isRunning = false

                result.success {
                    load()
                    callbackQueue.forEach {
                        try {
                            it(true)
                        } catch (e: Exception) {
                            //avoid context crashes
                            Log.d(TAG, "Error, possible activity death")
                        }
                    }
                    // The queue is replaced after notifying so the next download starts with no
                    // callbacks.
                    callbackQueue = mutableListOf<((Boolean) -> Unit)>()
                }
                result.failure {
                    Log.e("$TAG:Error", "‼️ Sermons network call failed")
                    callbackQueue.forEach {
                        try {
                            it(false)
                        } catch (e: Exception) {
                            //avoid context crashes
                            Log.d(TAG, "Error, possible activity death")
                        }
                    }
                    callbackQueue = mutableListOf<((Boolean) -> Unit)>()
                }
            }
        }

        "https://app-feed.example/feeds/sermons/library.json".httpGet().responseJson { _, _, result ->

            result.success {
                try {
                    // This request runs on every update call, even while an outline download is in
                    // progress; a decode error leaves the previous seriesList in place.
                    seriesList = SCCommon.jsonFormat.decodeFromString<Array<SermonSeries>>(it.content)
                } catch (e: Exception) {
                    Log.e("$TAG:Error", "‼️ Series didn't load, $e")
                }

            }

            result.failure {
                Log.e("$TAG:Error", "‼️ Series network call failed")
            }
        }

    }

    public fun getCurrentOutline(callback: ((SermonOutlineInfo?) -> Unit)) {
        val outline = searchForCurrentSermon()

        if (outline == null) {
            // The callback runs after a failed download too, so the search then uses the old list;
            // with no match it falls back to the first item, or null when the list is empty.
            update(callback = {
                callback(searchForCurrentSermon() ?: outlineItems.firstOrNull())
            })
        } else {
            callback(outline)
        }
    }

    private fun searchForCurrentSermon(): SermonOutlineInfo? {
        for (i in 0 until outlineItems.size) {
            val outline = outlineItems[i]

            val dateConverter = SimpleDateFormat("yyyy-MM-dd", Locale.US)

            val date = if (outline.rawDate == null) {
                try {
                    // For a range written as day-day followed by a comma and year, only the first
                    // day is kept, so the "MMMM d, yyyy" pattern can parse it.
                    val unspacedDate = outline.date.replace(Regex("[-]\\\\?.*?[,]"), ",")
                    val df = SimpleDateFormat("MMMM d, yyyy", Locale.US)
                    df.parse(unspacedDate)
                } catch (e: Exception) {
                    // An unparseable entry is skipped and also bypasses the stop check below.
                    continue
                }
            } else {
                // A bad rawDate is not caught here, so the exception leaves this method.
                dateConverter.parse(outline.rawDate)
            }
            val current = Calendar.getInstance().time
            val formattedCurrentDate = dateConverter.format(current)
            // Formatting and then parsing drops the time of day, so both dates are compared at
            // midnight.
            val currentDate = dateConverter.parse(formattedCurrentDate)

            if (date != null && currentDate != null) {
                val daysPassed = SCCommon.compareDates(date, currentDate)

                Log.d(
                    "Current Outline",
                    "days passed: $daysPassed, current date: $currentDate, outlineDate: $date"
                )

                if (daysPassed in 0..6) {
                    return outline
                }
            }

            // Once index 6 has been checked without a match, the search stops.
            if (i > 5) {
                return null
            }

        }
        return null
    }


    private fun load() {
        if (file.exists()) {
            val stream = FileInputStream(file)
            val reader = InputStreamReader(stream, "UTF-8")

            try {
                val newOutlineItems = SCCommon.jsonFormat.decodeFromString<Array<SermonOutlineInfo>>(reader.readText())
                if (newOutlineItems != null) {
                    val items = mutableListOf<SermonOutlineInfo>()
                    newOutlineItems.forEach {
                        // Entries with both outline fields null or blank are dropped.
                        if (it.outline.isNullOrBlank() && it.outlineV2.isNullOrBlank()) {
                            //do nothing
                        } else {
                            items.add(it)
                        }

                    }
                    outlineItems = items.toTypedArray()
                }

            } catch (e: Exception) {
                // If decoding fails, outlineItems keeps its previous contents.
                Log.e("$TAG:Error", "⚠️ Sermon file didn't decode correctly... ${e.localizedMessage}")

                SCAnalytics.nonFatalLog("⚠️ Sermon file didn't decode? ${e.localizedMessage}")
            }
            reader.close()
        } else {
            // A missing cache file clears the list.
            outlineItems = arrayOf()
        }
    }
}
