package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.json.FuelJson
import kotlinx.serialization.serializer

/**
 * Handle the successful outcome of processing a payment callback.
 *
 * @property completion The function to be called upon completion of processing the payment callback.
 */
class ProcessPaymentSuccessHandler(private val errorMessage: String, private val completion: (Result<ProcessPaymentResponse, ApiError>) -> Unit): (FuelJson) -> Unit {
    /**
     * Handle the successful outcome of processing a payment callback by converting the JSON data
     * into a [ProcessPaymentResponse] object and executing the completion callback.
     *
     * @param resultJson The JSON data representing the processed payment response.
     */
    override fun invoke(resultJson: FuelJson) {
        try {
            // The serializer is looked up in the jsonFormat module for ProcessPaymentResponse
            // instead of being passed in. Contextual serializers registered in that module
            // therefore apply.
            val processPaymentResponse: ProcessPaymentResponse = SCApi.jsonFormat.decodeFromString(
                SCApi.jsonFormat.serializersModule.serializer(),
                resultJson.content
            )
            completion(Success(processPaymentResponse))
        } catch (e: Exception) {
            // Decode failures are logged and turned into a default ApiError.
            Log.e("${SCApi.TAG}:Error", "⚠️ Error decoding $errorMessage response, $e")
            completion(Failure(ApiError()))
        }
    }
}
