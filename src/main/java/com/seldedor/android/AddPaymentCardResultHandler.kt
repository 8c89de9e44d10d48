/*
 * Decodes the JSON text of a successful add-payment-card reply into AddPaymentCardResponse and
 * passes it on as a Success. If decoding fails, the caller gets a Failure holding a default
 * ApiError instead.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.json.FuelJson
import kotlinx.serialization.decodeFromString

internal class AddPaymentCardResultHandler(
    private val errorMessage: String,
    private val completion: (Result<AddPaymentCardResponse, ApiError>) -> Unit
) : (FuelJson) -> Unit {
    override fun invoke(resultJson: FuelJson) {
        try {
            val addPaymentCardResponse = SCApi.jsonFormat.decodeFromString<AddPaymentCardResponse>(resultJson.content)
            completion(Success(addPaymentCardResponse))
        } catch (e: Exception) {
            // The exception is only logged, with errorMessage as its label; it is not passed to
            // the caller.
            Log.e(SCApi.TAG + ":Error", "⚠️ Error decoding $errorMessage response, $e")
            completion(Failure(ApiError()))
        }
    }
}
