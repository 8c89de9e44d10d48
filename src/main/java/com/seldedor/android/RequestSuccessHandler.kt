/*
 * Decodes a successful body into T with the serializer given by the caller. A decoding exception
 * is logged and reported as Failure with a default ApiError; otherwise the decoded value goes to
 * completion as Success.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.json.FuelJson
import kotlinx.serialization.KSerializer

class RequestSuccessHandler<T>(
    private val errorMessage: String,
    private val completion: (Result<T, ApiError>) -> Unit,
    private val serializer: KSerializer<T>
) : (FuelJson) -> Unit {
    override fun invoke(resultJson: FuelJson) {
        val data = try {
            SCApi.jsonFormat.decodeFromString(
                serializer,
                resultJson.content
            )
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error decoding $errorMessage response, $e")
            completion(
                Failure(
                    ApiError()
                )
            )
            // Returning here means a failed decode never also reaches the Success call below.
            return
        }
        // Outside the try, so an exception from completion isn't taken for a decoding error.
        completion(Success(data))
    }
}
