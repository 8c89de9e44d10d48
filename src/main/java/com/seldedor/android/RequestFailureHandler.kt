/*
 * Generic failure path for requests of any result type T. It decodes the raw body held by response
 * as an ApiError, logs its details and passes it to completion as Failure. An empty or malformed
 * body causes the FuelError to be logged and a default ApiError to be sent.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response
import kotlinx.serialization.serializer

class RequestFailureHandler<T>(
    private val response: Response,
    private val errorMessage: String,
    private val completion: (Result<T, ApiError>) -> Unit
) : (FuelError) -> Unit {
    /**
     * The error argument is only written to the log; the ApiError sent to completion always comes
     * from the response body.
     */
    override fun invoke(error: FuelError) {
        try {
            val errorDetails: ApiError = SCApi.jsonFormat.decodeFromString(
                SCApi.jsonFormat.serializersModule.serializer(),
                response.data.decodeToString()
            )
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response, ${errorDetails.details}")
            completion(Failure(errorDetails))
        } catch (e: Exception) {
            // The error body could not be decoded
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response 404, $error")
            completion(Failure(ApiError()))
        }
    }
}
