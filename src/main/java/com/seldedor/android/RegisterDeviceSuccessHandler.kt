/*
 * Decodes a successful registration body into RegisterDeviceResponse and passes it to completion
 * as Success. If decoding fails, it logs the exception and reports Failure with a default
 * ApiError.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.json.FuelJson
import kotlinx.serialization.serializer

class RegisterDeviceSuccessHandler(private val errorMessage: String, private val completion: (Result<RegisterDeviceResponse, ApiError>) -> Unit): (FuelJson) -> Unit {
    override fun invoke(resultJson: FuelJson) {
        try {
            // No serializer is passed in here; the declared type RegisterDeviceResponse selects
            // the one taken from jsonFormat's serializersModule.
            val data: RegisterDeviceResponse = SCApi.jsonFormat.decodeFromString(
                SCApi.jsonFormat.serializersModule.serializer(),
                resultJson.content
            )
            completion(Success(data))
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error decoding $errorMessage response, $e")
            completion(Failure(ApiError()))
        }
    }
}
