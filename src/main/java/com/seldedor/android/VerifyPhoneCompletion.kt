package com.seldedor.android

/**
 * Forwards the result unchanged and adds no handling of its own.
 */
internal class VerifyPhoneCompletion(private val completion: (Result<PhoneVerifyChangeResponse, ApiError>) -> Unit) : (Result<PhoneVerifyChangeResponse, ApiError>) -> Unit {
    override fun invoke(p1: Result<PhoneVerifyChangeResponse, ApiError>) {
        completion(p1)
    }
}
