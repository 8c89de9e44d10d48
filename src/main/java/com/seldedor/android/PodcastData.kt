/*
 * Keeps two podcast item lists in memory, each backed by a JSON file in the app's files directory.
 * init must run first, because it sets the lateinit file paths that every other method reads. It
 * loads any cached files and then starts a download for each feed. Each update method queues an
 * optional callback and starts a download only if none is already running for that feed. When the
 * download ends, a success reloads the file, every queued callback gets true or false, and the
 * queue is emptied.
 */
package com.seldedor.android

import android.content.Context
import android.util.Log
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.seldedor.android.library.podcasts.data.PodcastItem
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.io.readText
import kotlinx.serialization.decodeFromString

object PodcastData {
    /**
     * Holds the last successfully decoded debrief list and stays empty until a file decodes.
     */
    var debriefItems: List<PodcastItem> = emptyList()
        private set

    var cultivateItems: List<PodcastItem> = emptyList()
        private set

    /**
     * Reading either file before init throws UninitializedPropertyAccessException.
     */
    private lateinit var debriefFile: File
    private lateinit var cultivateFile: File
    private val TAG = "PodcastData"

    fun init(context: Context) {
        debriefFile = File(context.filesDir, "debrief.json")
        cultivateFile = File(context.filesDir, "cultivate.json")
        // Loading before the downloads start lets cached items show at once while the network
        // requests run.
        loadDebrief()
        loadCultivate()
        updateDebrief()
        updateCultivate()
    }
    /**
     * Callers that arrive while a download is in flight wait here. For example, two calls during
     * one download both receive that download's single result.
     */
    private var debriefCallbackQueue: MutableList<(Boolean) -> Unit> = arrayListOf()
    private var isDebriefRunning: Boolean = false
    fun updateDebrief(callback: ((Boolean) -> Unit)? = null) {
        if (callback != null) {
            debriefCallbackQueue.add(callback)
        }
        // This guard lets concurrent requests share one download instead of starting a second.
        if (!isDebriefRunning) {
            isDebriefRunning = true
            Fuel.download("https://feeds.example/feeds/podcasts/debrief.json")
                .fileDestination { response, request -> debriefFile }
                .response { request, response, result ->
                    isDebriefRunning = false
                    // On success the downloaded body has already been written to debriefFile, so
                    // reloading reads the new content.
                    result.success {
                        loadDebrief()
                        for (function in debriefCallbackQueue) {
                            // Each callback is wrapped on its own, so an exception in one still
                            // lets the others run and the queue still gets reset.
                            try {
                                function(true)
                            } catch (e: Exception) {
                                Log.d("$TAG Debrief", "Error, possible activity death")
                            }

                        }
                        // A fresh list means the next download starts with no leftover callbacks.
                        debriefCallbackQueue = arrayListOf()
                    }
                    // Nothing is reloaded here, so the previously loaded items stay in place, and
                    // the callbacks hear of the failure.
                    result.failure {
                        for (function in debriefCallbackQueue) {
                            try {
                                function(false)
                            } catch (e: Exception) {
                                Log.d("$TAG Debrief", "Error, possible activity death")
                            }

                        }
                        debriefCallbackQueue = arrayListOf()
                    }
                }
        }
    }

    private var cultivateCallbackQueue: MutableList<(Boolean) -> Unit> = arrayListOf()
    private var isCultivateRunning: Boolean = false
    /**
     * Works the same way as updateDebrief, but for the cultivate feed, its file and its own queue
     * and running flag.
     */
    fun updateCultivate(callback: ((Boolean) -> Unit)? = null) {
        if (callback != null) {
            cultivateCallbackQueue.add(callback)
        }
        if (!isCultivateRunning) {
            isCultivateRunning = true
            Fuel.download("https://feeds.example/feeds/podcasts/cultivate.json")
                .fileDestination { response, request -> cultivateFile }
                .response { request, response, result ->
                    isCultivateRunning = false
                    result.success {
                        loadCultivate()
                        for (function in cultivateCallbackQueue) {
                            try {
                                function(true)
                            } catch (e: Exception) {
                                Log.d("$TAG Cultivate", "Error, possible activity death")
                            }

                        }
                        cultivateCallbackQueue = arrayListOf()
                    }
                    result.failure {
                        for (function in cultivateCallbackQueue) {
                            try {
                                function(false)
                            } catch (e: Exception) {
                                Log.d("$TAG Cultivate", "Error, possible activity death")
                            }

                        }
                        cultivateCallbackQueue = arrayListOf()
                    }
                }
        }
    }

    //MARK: Loads
    private fun loadDebrief() {
        // With no file, as on a first run before any download, the list keeps its current value.
        if (debriefFile.exists()) {
            val stream = FileInputStream(debriefFile)
            val reader = InputStreamReader(stream, "UTF-8")
            try {
                // If reading or decoding fails, the error is logged and the previous list is kept.
                debriefItems = SCCommon.jsonFormat.decodeFromString(reader.readText())
            } catch (e: Exception) {
                Log.e("$TAG:Debrief Error", "⚠️ Debrief data did not decode correctly! $e")
            }
            // Closing the reader also closes the underlying FileInputStream.
            reader.close()
        }
    }
    /**
     * Same as loadDebrief, but reads cultivateFile into cultivateItems.
     */
    private fun loadCultivate() {
        if (cultivateFile.exists()) {
            val stream = FileInputStream(cultivateFile)
            val reader = InputStreamReader(stream, "UTF-8")
            try {
                cultivateItems = SCCommon.jsonFormat.decodeFromString(reader.readText())
            } catch (e: Exception) {
                Log.e("$TAG:Cultivate Error", "⚠️ Cultivate data did not decode correctly! $e")
            }
            reader.close()
        }
    }
}
