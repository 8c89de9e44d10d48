/*
 * Reads the JSON of a successful recurring-payment update as an UpdateRecurringPaymentResponse and
 * hands it to the callback as Success. On a decode exception it logs the cause and sends Failure
 * with a default ApiError.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.json.FuelJson
import kotlinx.serialization.decodeFromString

class UpdateRecurringPaymentSuccessHandler(
    private val errorMessage: String,
    private val completion: (Result<UpdateRecurringPaymentResponse, ApiError>) -> Unit
) : (FuelJson) -> Unit {
    override fun invoke(resultJson: FuelJson) {
        try {
            val response = SCApi.jsonFormat.decodeFromString<UpdateRecurringPaymentResponse>(resultJson.content)
            completion(Success(response))
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error decoding $errorMessage response, $e")
            completion(Failure(ApiError()))
        }
    }
}
