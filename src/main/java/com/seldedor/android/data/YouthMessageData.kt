/*
 * Holds a shared list of youth messages, fetched as JSON from a remote feed and decoded with
 * SCCommon.jsonFormat. load queues an optional callback and starts a request. When the request
 * finishes, every queued callback is told whether it succeeded, and the queue is emptied.
 * youthMessages keeps its old value on any failure.
 */
package com.seldedor.android.data

import android.util.Log
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.seldedor.android.SCCommon
import com.seldedor.android.library.youth.data.YouthMessage
import kotlinx.serialization.decodeFromString

object YouthMessageData {

    /**
     * Anyone can read this, but only a successful decode below replaces it.
     */
    var youthMessages: List<YouthMessage> = emptyList()
        private set
    private var isRunning = false

    /**
     * Callbacks wait here until a request finishes. Each one is called once and then dropped.
     */
    private var callbackQueue: MutableList<(success: Boolean) -> Unit> = mutableListOf()

    fun init(){
        YouthMessageData.load()
    }

    fun load(callback: ((success: Boolean) -> Unit)? = null) {

        if (callback != null) {
            callbackQueue.add(callback)
        }
        if (this.isRunning) return

        val url = "https://church.example/feeds/app/youth-messages.json"

        url.httpGet().responseJson { _, _, result ->

            result.success { data ->
                Log.d("Success", "Grabbed youth messages")

                try {
                    // The list is decoded before any callback runs, so callbacks see the new list.
                    // A decode error jumps to the catch and leaves the old list.
                    youthMessages = SCCommon.jsonFormat.decodeFromString(data.content)

                    for (waitingCallback in callbackQueue) {
                        // Each callback has its own try, so a throwing callback neither skips the
                        // rest nor sends the parse-failure branch below.
                        try {
                            waitingCallback(true)
                        } catch (e: Exception) {
                            Log.d("YouthMessageData", "Error, possible activity death")
                        }
                    }

                    // The queue is emptied after notifying, so a later load does not call these
                    // callbacks again.
                    callbackQueue = mutableListOf()
                } catch (e: Exception) {
                    Log.d("Error", "⚠️ Youth Messages did not parse correctly, $e")

                    for (waitingCallback in callbackQueue) {
                        try {
                            waitingCallback(false)
                        } catch (e: Exception) {
                            Log.d("YouthMessageData", "Error, possible activity death")
                        }
                    }

                    callbackQueue = mutableListOf()
                }
            }

            // On a request failure the list is left unchanged and every waiting callback gets
            // false.
            result.failure {
                Log.d("Error", "Error grabbing Youth Messages")

                for (waitingCallback in callbackQueue) {
                    // Guarded as above, so one throwing callback does not stop the rest.
                    try {
                        waitingCallback(false)
                    } catch (e: Exception) {
                        Log.d("YouthMessageData", "Error, possible activity death")
                    }
                }

                callbackQueue = mutableListOf()
            }
        }
    }
}
