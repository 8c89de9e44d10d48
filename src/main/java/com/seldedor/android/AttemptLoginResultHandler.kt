/*
 * Decodes a successful login reply's JSON content into LoginResponse with SCApi.jsonFormat and
 * reports a Success. If decoding throws, the caller gets a Failure holding a default ApiError.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.json.FuelJson
import kotlinx.serialization.decodeFromString

internal class AttemptLoginResultHandler(
    private val errorMessage: String,
    private val completion: (Result<LoginResponse, ApiError>) -> Unit
) : (FuelJson) -> Unit {
    override fun invoke(resultJson: FuelJson) {
        try {
            val loginResponse = SCApi.jsonFormat.decodeFromString<LoginResponse>(resultJson.content)
            completion(Success(loginResponse))
        } catch (e: Exception) {
            // The decoding exception is logged under errorMessage and then dropped.
            Log.e(SCApi.TAG + ":Error", "⚠️ Error decoding $errorMessage response, $e")
            completion(Failure(ApiError()))
        }
    }
}
