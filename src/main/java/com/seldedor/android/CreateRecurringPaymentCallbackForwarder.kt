package com.seldedor.android

/**
 * Hands the result to completion unchanged. It neither decodes nor logs.
 */
internal class CreateRecurringPaymentCallbackForwarder(private val completion: (Result<CreateRecurringPaymentResponse, ApiError>) -> Unit) : (Result<CreateRecurringPaymentResponse, ApiError>) -> Unit {
    override fun invoke(p1: Result<CreateRecurringPaymentResponse, ApiError>) {
        completion(p1)
    }
}
