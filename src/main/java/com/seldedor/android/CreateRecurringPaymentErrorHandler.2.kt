package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response
import kotlinx.serialization.decodeFromString

class CreateRecurringPaymentErrorHandler(
    private val response: Response,
    private val errorMessage: String,
    private val completion: (Result<CreateRecurringPaymentResponse, ApiError>) -> Unit
) : (FuelError) -> Unit {
    override fun invoke(error: FuelError) {
        try {
            val json = SCApi.jsonFormat
            // The error body is read from the stored Response, not from error. If it is not
            // ApiError JSON, the catch logs error and reports a default ApiError instead.
            val data = json.decodeFromString<ApiError>(response.data.decodeToString())
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with ${errorMessage} response, ${data.details}")
            completion(Failure(data))
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with ${errorMessage} response 404, $error")
            completion(Failure(ApiError()))
        }
    }
}
