package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response
import kotlinx.serialization.serializer

class PatchFailureHandler<T>(
    private val response: Response,
    private val errorMessage: String,
    private val completion: (Result<T, ApiError>) -> Unit
) : (FuelError) -> Unit {

    /**
     * Invoked when a FuelError occurs during the patch request lifecycle.
     *
     * @param error The FuelError encountered during the patch request.
     */
    override fun invoke(error: FuelError) {
        // The error body from the response, read as UTF-8, is preferred over the FuelError. The
        // FuelError is only logged when that body cannot be decoded.
        try {
            // Decode the error details from the response body
            val errorDetails: ApiError = SCApi.jsonFormat.decodeFromString(
                SCApi.jsonFormat.serializersModule.serializer(),
                response.data.decodeToString()
            )
            // Log the decoded error details
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response, ${errorDetails.details}")
            // Invoke the completion callback with a failure result and the decoded error
            completion(Failure(errorDetails))
        } catch (e: Exception) {
            // If the error body cannot be decoded, log the error and invoke the completion callback with a default failure result
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response 404, $error")
            // Any body that does not parse as ApiError, including a non-JSON one, still ends in a
            // Failure with a default ApiError.
            completion(Failure(ApiError()))
        }
    }
}
