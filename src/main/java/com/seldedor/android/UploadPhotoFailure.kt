/*
 * Converts a failed photo upload into a Failure for the completion callback, decoding the server's
 * ApiError from the response body captured at construction.
 */
package com.seldedor.android

import android.util.Log

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response

import kotlinx.serialization.decodeFromString

class UploadPhotoFailure(private val response: Response, private val errorMessage: String, private val completion: (Result<PhotoUploadResponse, ApiError>) -> Unit) : (FuelError) -> Unit {
    override fun invoke(error: FuelError) {
        try {
            // Only the error body is parsed; the FuelError itself appears only in the fallback log
            // line.
            val errorResponse = SCApi.jsonFormat.decodeFromString<ApiError>(response.data.decodeToString())
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response, ${errorResponse.details}")
            completion(Failure(errorResponse))
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response 404, $error")
            completion(Failure(ApiError()))
        }
    }
}
