/*
 * Wraps a completion callback as a function object that passes each recurring-payment result to it
 * unchanged.
 */
package com.seldedor.android

internal class CreateRecurringPaymentCallbackForwarder(private val completion: (Result<CreateRecurringPaymentResponse, ApiError>) -> Unit) : (Result<CreateRecurringPaymentResponse, ApiError>) -> Unit {
    override fun invoke(result: Result<CreateRecurringPaymentResponse, ApiError>) {
        completion(result)
    }
}
