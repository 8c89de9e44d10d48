package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.json.FuelJson
import kotlinx.serialization.serializer
import kotlin.reflect.KType

// type is the KType of T, used to look up its serializer
class DecodeResultSuccessHandler<T>(private val completion: (Result<T, ApiError>) -> Unit, private val errorMessage: String, private val type: KType) : (FuelJson) -> Unit {
    override fun invoke(result: FuelJson) {
        val data = try {
            val json = SCApi.jsonFormat
            // The cast to T is unchecked because T is erased. If type does not describe T, nothing
            // fails here; the mismatch surfaces later where the value is used.
            @Suppress("UNCHECKED_CAST")
            json.decodeFromString(json.serializersModule.serializer(type), result.content) as T
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error decoding ${errorMessage} response, $e")
            completion(Failure(ApiError()))
            return
        }
        // Outside the try, so an exception from completion isn't taken for a decoding error.
        completion(Success(data))
    }
}
