/*
 * Maps a failed profile update to a Failure for the completion callback. The stored Response body
 * is decoded as ApiError and logged with its details; when that decoding throws, a default
 * ApiError is sent instead.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response
import com.seldedor.android.models.SCProfile
import kotlinx.serialization.decodeFromString

class UpdateMyProfileErrorHandler(
    private val response: Response,
    private val errorMessage: String,
    private val completion: (Result<SCProfile, ApiError>) -> Unit
) : (FuelError) -> Unit {
    override fun invoke(error: FuelError) {
        // Use the server's error body if it decodes, otherwise a generic error
        try {
            // Nothing here reads the FuelError; only the fallback log line uses it.
            val errorResponse = SCApi.jsonFormat.decodeFromString<ApiError>(response.data.decodeToString())
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response, ${errorResponse.details}")
            completion(Failure(errorResponse))
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response 404, $error")
            completion(Failure(ApiError()))
        }
    }
}
