/*
 * Passes each RegisterDeviceResponse result unchanged to the wrapped completion and adds no logic
 * of its own.
 */
package com.seldedor.android

internal class RegisterDeviceCallback(private val completion: (Result<RegisterDeviceResponse, ApiError>) -> Unit): (Result<RegisterDeviceResponse, ApiError>) -> Unit {
    override fun invoke(result: Result<RegisterDeviceResponse, ApiError>) {
        completion(result)
    }
}
