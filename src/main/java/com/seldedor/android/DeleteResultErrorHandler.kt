/*
 * On a failed request, decodes the response body as the server's ApiError and passes it to the
 * completion callback. When the body can't be decoded, it logs the FuelError instead and reports a
 * default ApiError.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response
import kotlinx.serialization.decodeFromString

class DeleteResultErrorHandler<T>(
    private val response: Response,
    private val errorMessage: String,
    private val completion: (Result<T, ApiError>) -> Unit
) : (FuelError) -> Unit {
    override fun invoke(error: FuelError) {
        try {
            val json = SCApi.jsonFormat
            // response.data holds the raw body bytes, which decodeToString reads as UTF-8 text
            // before parsing.
            val data = json.decodeFromString<ApiError>(response.data.decodeToString())
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with ${errorMessage} response, ${data.details}")
            completion(Failure(data))
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with ${errorMessage} response 404, $error")
            completion(Failure(ApiError()))
        }
    }
}
