/*
 * Decodes a successful JSON body into a CreateRecurringPaymentResponse and reports it to the
 * completion callback as Success, or reports a default ApiError as Failure if decoding throws.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.json.FuelJson
import kotlinx.serialization.decodeFromString

class CreateRecurringPaymentSuccessHandler(
    private val errorMessage: String,
    private val completion: (Result<CreateRecurringPaymentResponse, ApiError>) -> Unit
) : (FuelJson) -> Unit {
    override fun invoke(resultJson: FuelJson) {
        try {
            val data = SCApi.jsonFormat.decodeFromString<CreateRecurringPaymentResponse>(resultJson.content)
            completion(Success(data))
        } catch (e: Exception) {
            // errorMessage only labels this log line, and the callback gets an empty ApiError
            // rather than the exception.
            Log.e("${SCApi.TAG}:Error", "⚠️ Error decoding ${errorMessage} response, $e")
            completion(Failure(ApiError()))
        }
    }
}
