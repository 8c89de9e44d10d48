/*
 * Turns a failed request into a Failure for completion. It decodes the raw body held by response
 * as an ApiError through the shared jsonFormat and logs its details. If the body is empty or is
 * not a valid ApiError, it logs the FuelError and passes a default ApiError.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response
import kotlinx.serialization.serializer

class PostFailureHandler<T>(
    private val response: Response,
    private val errorMessage: String,
    private val completion: (Result<T, ApiError>) -> Unit
) : (FuelError) -> Unit {
    override fun invoke(error: FuelError) {
        try {
            // The details come from response and not from error, so the constructor must get the
            // response of this same request.
            val errorDetails: ApiError = SCApi.jsonFormat.decodeFromString(
                SCApi.jsonFormat.serializersModule.serializer(),
                response.data.decodeToString()
            )
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response, ${errorDetails.details}")
            completion(Failure(errorDetails))
        } catch (e: Exception) {
            // The error body could not be decoded
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response 404, $error")
            completion(Failure(ApiError()))
        }
    }
}
