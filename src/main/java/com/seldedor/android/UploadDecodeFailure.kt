/*
 * Reports a failed upload of any result type T as a Failure, decoding the server's ApiError from
 * the captured response body when possible.
 */
package com.seldedor.android

import android.util.Log

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response

import kotlinx.serialization.decodeFromString

class UploadDecodeFailure<T>(private val response: Response, private val errorMessage: String, private val completion: (Result<T, ApiError>) -> Unit) : (FuelError) -> Unit {
    override fun invoke(error: FuelError) {
        try {
            val errorResponse = SCApi.jsonFormat.decodeFromString<ApiError>(response.data.decodeToString())
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response, ${errorResponse.details}")
            completion(Failure(errorResponse))
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response 404, $error")
            // Fallback when the body is empty or not an ApiError: the caller still receives a
            // Failure, carrying a default-constructed ApiError.
            completion(Failure(ApiError()))
        }
    }
}
