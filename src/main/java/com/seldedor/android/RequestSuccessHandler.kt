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
        try {
            // Decodes the raw JSON text with the serializer supplied by the caller.
            val data = SCApi.jsonFormat.decodeFromString(
                serializer,
                resultJson.content
            )
            completion(Success(data))
        } catch (e: Exception) {
            // Only the log keeps the exception; completion gets a default ApiError.
            Log.e("${SCApi.TAG}:Error", "⚠️ Error decoding $errorMessage response, $e")
            completion(
                Failure(
                    ApiError()
                )
            )
        }
    }
}
