/*
 * Decodes a successful response body into T with the serializer given by the caller, then passes
 * the value to completion as Success. If decoding throws, the exception is logged and completion
 * gets a Failure with a default ApiError.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.json.FuelJson
import kotlinx.serialization.KSerializer

class PatchSuccessHandler<T>(
    private val errorMessage: String,
    private val completion: (Result<T, ApiError>) -> Unit,
    private val serializer: KSerializer<T>
) : (FuelJson) -> Unit {
    override fun invoke(resultJson: FuelJson) {
        try {
            val data = SCApi.jsonFormat.decodeFromString(
                serializer,
                resultJson.content
            )
            completion(Success(data))
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error decoding $errorMessage response, $e")
            completion(
                Failure(
                    ApiError()
                )
            )
        }
    }
}
