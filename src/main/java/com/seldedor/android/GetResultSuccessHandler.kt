/*
 * Turns a successful JSON body into a value of T by looking up T's serializer from the KType at
 * runtime. It then reports Success to the completion callback. Any exception is logged and
 * reported as Failure with a default ApiError.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.json.FuelJson
import kotlinx.serialization.serializer
import kotlin.reflect.KType

// type is the KType of T, used to look up its serializer
class GetResultSuccessHandler<T>(
    private val errorMessage: String,
    private val completion: (Result<T, ApiError>) -> Unit,
    private val type: KType
) : (FuelJson) -> Unit {
    override fun invoke(resultJson: FuelJson) {
        try {
            // SCApi.jsonFormat supplies both the parser settings and the serializers module used
            // to find T's serializer.
            val json = SCApi.jsonFormat
            @Suppress("UNCHECKED_CAST")
            val data = json.decodeFromString(json.serializersModule.serializer(type), resultJson.content) as T
            completion(Success(data))
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error decoding ${errorMessage} response, $e")
            completion(Failure(ApiError()))
        }
    }
}
