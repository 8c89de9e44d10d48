/*
 * On a failed token exchange, parses the response body as the server's ApiError and passes it to
 * the completion callback as Failure. If parsing throws, it logs the FuelError and passes a
 * default ApiError instead.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response
import kotlinx.serialization.decodeFromString

class ExchangeTokenErrorHandler(private val response: Response, private val errorMessage: String, private val completion: (Result<TokenExchangeResponse, ApiError>) -> Unit) : (FuelError) -> Unit {
    override fun invoke(error: FuelError) {
        try {
            val json = SCApi.jsonFormat
            val data = json.decodeFromString<ApiError>(response.data.decodeToString())
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with ${errorMessage} response, ${data.details}")
            completion(Failure(data))
        } catch (e: Exception) {
            // This path covers an empty or non-ApiError body. The log shows the FuelError because
            // no server details are available to print.
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with ${errorMessage} response 404, $error")
            completion(Failure(ApiError()))
        }
    }
}
