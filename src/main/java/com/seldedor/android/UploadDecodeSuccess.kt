package com.seldedor.android

import android.util.Log

import com.github.kittinunf.fuel.json.FuelJson

import kotlinx.serialization.decodeFromString

// Reified so the response body can be decoded as the caller's type T.
inline fun <reified T> UploadDecodeSuccess(errorMessage: String, noinline completion: (Result<T, ApiError>) -> Unit): (FuelJson) -> Unit = { resultJson ->
    try {
        // A body that doesn't decode as T becomes a default ApiError; the decode exception reaches
        // only the log.
        val item = SCApi.jsonFormat.decodeFromString<T>(resultJson.content)
        completion(Success(item))
    } catch (e: Exception) {
        Log.e("${SCApi.TAG}:Error", "⚠️ Error decoding $errorMessage response, $e")
        completion(Failure(ApiError()))
    }
}
