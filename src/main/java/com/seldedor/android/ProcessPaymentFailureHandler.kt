package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response
import kotlinx.serialization.serializer

/**
 * Handle the failure outcome of processing a payment callback.
 *
 * @property completion The function to be called upon completion of processing the payment callback.
 */
class ProcessPaymentFailureHandler(
    private val response: Response,
    private val errorMessage: String,
    private val completion: (Result<ProcessPaymentResponse, ApiError>) -> Unit
) : (FuelError) -> Unit {
    /**
     * Handle the failure outcome of processing a payment callback by decoding the error details
     * from the response, logging the error, and executing the completion callback with an error result.
     *
     * @param error The error object containing details about the processing failure.
     */
    override fun invoke(error: FuelError) {
        // The body is decoded as ApiError with jsonFormat, so server details reach the caller. The
        // FuelError is used only in the fallback log.
        try {
            val errorDetails: ApiError = SCApi.jsonFormat.decodeFromString(
                SCApi.jsonFormat.serializersModule.serializer(),
                response.data.decodeToString()
            )
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response, ${errorDetails.details}")
            completion(Failure(errorDetails))
        } catch (e: Exception) {
            // The error body could not be decoded
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response 404, $error")
            // A body that does not decode as ApiError ends in a Failure carrying a default
            // ApiError.
            completion(Failure(ApiError()))
        }
    }
}
