/*
 * Decodes a successful photo upload's JSON body into a PhotoUploadResponse and reports it through
 * the completion callback.
 */
package com.seldedor.android

import android.util.Log

import com.github.kittinunf.fuel.json.FuelJson

import kotlinx.serialization.decodeFromString

class UploadPhotoSuccess(private val errorMessage: String, private val completion: (Result<PhotoUploadResponse, ApiError>) -> Unit) : (FuelJson) -> Unit {
    override fun invoke(resultJson: FuelJson) {
        try {
            val item = SCApi.jsonFormat.decodeFromString<PhotoUploadResponse>(resultJson.content)
            completion(Success(item))
        } catch (e: Exception) {
            // Any decode exception, such as malformed JSON, becomes a Failure with a default
            // ApiError rather than being rethrown.
            Log.e("${SCApi.TAG}:Error", "⚠️ Error decoding $errorMessage response, $e")
            completion(Failure(ApiError()))
        }
    }
}
