/*
 * Decodes a successful check-in reply's JSON content into CheckInResponse and delivers a Success.
 * A decoding failure instead delivers a Failure holding a default ApiError.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.json.FuelJson
import kotlinx.serialization.decodeFromString

internal class CheckInResultHandler(
    private val errorMessage: String,
    private val completion: (Result<CheckInResponse, ApiError>) -> Unit
) : (FuelJson) -> Unit {
    override fun invoke(resultJson: FuelJson) {
        try {
            val checkInResponse = SCApi.jsonFormat.decodeFromString<CheckInResponse>(resultJson.content)
            completion(Success(checkInResponse))
        } catch (e: Exception) {
            // The decoding exception is logged with errorMessage but not passed to the callback.
            Log.e(SCApi.TAG + ":Error", "⚠️ Error decoding $errorMessage response, $e")
            completion(Failure(ApiError()))
        }
    }
}
