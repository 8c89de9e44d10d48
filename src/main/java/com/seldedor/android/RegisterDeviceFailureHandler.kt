/*
 * Handles a failed device registration by decoding the raw body held by response as an ApiError
 * and logging its details. It then passes that error to completion as Failure. A body that cannot
 * be decoded gives a logged FuelError and a default ApiError.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response
import kotlinx.serialization.serializer

class RegisterDeviceFailureHandler(
    private val response: Response,
    private val errorMessage: String,
    private val completion: (Result<RegisterDeviceResponse, ApiError>) -> Unit
) : (FuelError) -> Unit {
    override fun invoke(error: FuelError) {
        try {
            // The ApiError serializer is looked up from the module by the declared type, so this
            // variable's explicit type is what selects it.
            val errorDetails: ApiError = SCApi.jsonFormat.decodeFromString(
                SCApi.jsonFormat.serializersModule.serializer(),
                response.data.decodeToString()
            )
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response, ${errorDetails.details}")
            completion(Failure(errorDetails))
        } catch (e: Exception) {
            // The error body could not be decoded
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response 404, $error")
            completion(Failure(ApiError()))
        }
    }
}
