/*
 * Turns a failed create-recurring-payment request into a Failure by parsing the error body of the
 * Response given at construction; the FuelError appears only in the fallback log message.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response
import kotlinx.serialization.decodeFromString

internal class CreateRecurringPaymentErrorHandler(
    private val response: Response,
    private val errorMessage: String,
    private val completion: (Result<CreateRecurringPaymentResponse, ApiError>) -> Unit
) : (FuelError) -> Unit {
    override fun invoke(error: FuelError) {
        try {
            // Parsing goes through the shared SCApi.jsonFormat; a decoded ApiError is logged with
            // its details and forwarded as the Failure payload.
            val errorPayload = SCApi.jsonFormat.decodeFromString<ApiError>(response.data.decodeToString())
            Log.e(SCApi.TAG + ":Error", "⚠️ Error with $errorMessage response, ${errorPayload.details}")
            completion(Failure(errorPayload))
        } catch (e: Exception) {
            Log.e(SCApi.TAG + ":Error", "⚠️ Error with $errorMessage response 404, $error")
            completion(Failure(ApiError()))
        }
    }
}
