/*
 * Decodes a successful phone verification response body into a PhoneVerifyChangeResponse and hands
 * it to the completion callback as a Success.
 */
package com.seldedor.android

import android.util.Log

import com.github.kittinunf.fuel.json.FuelJson

import kotlinx.serialization.decodeFromString

class VerifyPhonePostSuccess(private val errorMessage: String, private val completion: (Result<PhoneVerifyChangeResponse, ApiError>) -> Unit) : (FuelJson) -> Unit {
    override fun invoke(resultJson: FuelJson) {
        try {
            val item = SCApi.jsonFormat.decodeFromString<PhoneVerifyChangeResponse>(resultJson.content)
            completion(Success(item))
        } catch (e: Exception) {
            // Decode errors are logged, not rethrown; the callback gets a Failure with a default
            // ApiError instead.
            Log.e("${SCApi.TAG}:Error", "⚠️ Error decoding $errorMessage response, $e")
            completion(Failure(ApiError()))
        }
    }
}
