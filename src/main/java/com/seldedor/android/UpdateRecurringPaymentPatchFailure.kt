/*
 * Turns a failed recurring-payment update request into a Failure for the completion callback,
 * using the server's error body from the captured response when it decodes.
 */
package com.seldedor.android

import android.util.Log

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response

import kotlinx.serialization.decodeFromString

class UpdateRecurringPaymentPatchFailure(private val response: Response, private val errorMessage: String, private val completion: (Result<UpdateRecurringPaymentResponse, ApiError>) -> Unit) : (FuelError) -> Unit {
    override fun invoke(fuelError: FuelError) {
        try {
            // The body bytes are read as UTF-8 text; malformed JSON or JSON that is not an
            // ApiError throws and falls to the catch.
            val error = SCApi.jsonFormat.decodeFromString<ApiError>(response.data.decodeToString())
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response, ${error.details}")
            completion(Failure(error))
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response 404, $fuelError")
            completion(Failure(ApiError()))
        }
    }
}
