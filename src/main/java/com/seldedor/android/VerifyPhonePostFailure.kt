/*
 * Turns a failed phone verification request into a Failure for the completion callback, decoding
 * the server's ApiError from the response body when possible.
 */
package com.seldedor.android

import android.util.Log

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response

import kotlinx.serialization.decodeFromString

class VerifyPhonePostFailure(private val response: Response, private val errorMessage: String, private val completion: (Result<PhoneVerifyChangeResponse, ApiError>) -> Unit) : (FuelError) -> Unit {
    override fun invoke(error: FuelError) {
        try {
            // The error body comes from the Response passed in at construction; reading it as
            // UTF-8 and parsing it may throw.
            val errorResponse = SCApi.jsonFormat.decodeFromString<ApiError>(response.data.decodeToString())
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response, ${errorResponse.details}")
            completion(Failure(errorResponse))
        } catch (e: Exception) {
            Log.e("${SCApi.TAG}:Error", "⚠️ Error with $errorMessage response 404, $error")
            completion(Failure(ApiError()))
        }
    }
}
