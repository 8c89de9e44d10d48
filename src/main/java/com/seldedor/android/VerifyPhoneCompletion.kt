/*
 * Wraps a completion callback as a function object, forwarding each phone verification result
 * unchanged.
 */
package com.seldedor.android

internal class VerifyPhoneCompletion(private val completion: (Result<PhoneVerifyChangeResponse, ApiError>) -> Unit) : (Result<PhoneVerifyChangeResponse, ApiError>) -> Unit {
    override fun invoke(result: Result<PhoneVerifyChangeResponse, ApiError>) {
        completion(result)
    }
}
