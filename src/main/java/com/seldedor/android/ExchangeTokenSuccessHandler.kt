/*
 * Parses a successful response body as a TokenExchangeResponse and passes it to the completion
 * callback. On any decoding exception it logs, using errorMessage as the label, and passes a
 * default ApiError.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.json.FuelJson
import kotlinx.serialization.decodeFromString

class ExchangeTokenSuccessHandler(private val errorMessage: String, private val completion: (Result<TokenExchangeResponse, ApiError>) -> Unit) : (FuelJson) -> Unit {
    override fun invoke(result: FuelJson) {
        try {
            val json = SCApi.jsonFormat
            val data = json.decodeFromString<TokenExchangeResponse>(result.content)
            completion(Success(data))
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error decoding ${errorMessage} response, $e")
            completion(Failure(ApiError()))
        }
    }
}
