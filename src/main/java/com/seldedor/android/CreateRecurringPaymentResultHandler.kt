/*
 * Parses the JSON content of a successful create-recurring-payment reply into
 * CreateRecurringPaymentResponse and wraps it in Success. A decoding exception becomes a Failure
 * carrying a default ApiError.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.json.FuelJson
import kotlinx.serialization.decodeFromString

internal class CreateRecurringPaymentResultHandler(
    private val errorMessage: String,
    private val completion: (Result<CreateRecurringPaymentResponse, ApiError>) -> Unit
) : (FuelJson) -> Unit {
    override fun invoke(resultJson: FuelJson) {
        try {
            val createRecurringPaymentResponse = SCApi.jsonFormat.decodeFromString<CreateRecurringPaymentResponse>(resultJson.content)
            completion(Success(createRecurringPaymentResponse))
        } catch (e: Exception) {
            // Only the log records the exception, labelled with errorMessage; the callback
            // receives no detail about what failed to decode.
            Log.e(SCApi.TAG + ":Error", "⚠️ Error decoding $errorMessage response, $e")
            completion(Failure(ApiError()))
        }
    }
}
