/*
 * Converts the JSON returned by a successful profile update into an SCProfile and sends it as
 * Success. When decoding throws, it logs the exception and sends Failure with a default ApiError.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.json.FuelJson
import com.seldedor.android.models.SCProfile
import kotlinx.serialization.decodeFromString

class UpdateMyProfileSuccessHandler(
    private val errorMessage: String,
    private val completion: (Result<SCProfile, ApiError>) -> Unit
) : (FuelJson) -> Unit {
    override fun invoke(resultJson: FuelJson) {
        try {
            val response = SCApi.jsonFormat.decodeFromString<SCProfile>(resultJson.content)
            completion(Success(response))
        } catch (error: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error decoding $errorMessage response, $error")
            completion(Failure(ApiError()))
        }
    }
}
