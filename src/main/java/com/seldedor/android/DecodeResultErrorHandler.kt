/*
 * Handles a failed request by parsing the captured response body as the server's ApiError and
 * passing it to the completion callback as Failure. If the body is not valid ApiError JSON, it
 * logs the FuelError and passes a default ApiError.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response
import kotlinx.serialization.decodeFromString

class DecodeResultErrorHandler<T>(private val response: Response, private val errorMessage: String, private val completion: (Result<T, ApiError>) -> Unit) : (FuelError) -> Unit {
    override fun invoke(error: FuelError) {
        try {
            val json = SCApi.jsonFormat
            // The body comes from the Response given at construction, not from the FuelError, so
            // the handler must be built with that request's response.
            val data = json.decodeFromString<ApiError>(response.data.decodeToString())
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with ${errorMessage} response, ${data.details}")
            completion(Failure(data))
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with ${errorMessage} response 404, $error")
            completion(Failure(ApiError()))
        }
    }
}
