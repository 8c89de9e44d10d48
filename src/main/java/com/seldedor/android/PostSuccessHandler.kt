/*
 * Decodes a successful response body into T with the serializer given by the caller and passes it
 * to completion as Success. If decoding throws, it logs the exception and reports Failure with a
 * default ApiError.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.json.FuelJson
import kotlinx.serialization.KSerializer

class PostSuccessHandler<T>(
    private val errorMessage: String,
    private val completion: (Result<T, ApiError>) -> Unit,
    private val serializer: KSerializer<T>
) : (FuelJson) -> Unit {
    override fun invoke(resultJson: FuelJson) {
        try {
            val data: T = SCApi.jsonFormat.decodeFromString(
                serializer,
                resultJson.content
            )
            completion(Success(data))
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error decoding $errorMessage response, $e")
            completion(Failure(ApiError()))
        }
    }
}
