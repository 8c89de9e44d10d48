/*
 * Holds a completion callback and hands every recurring-payment result it is invoked with straight
 * to that callback, unaltered.
 */
package com.seldedor.android

internal class CreateRecurringPaymentResultForwarder(private val completion: (Result<CreateRecurringPaymentResponse, ApiError>) -> Unit) : (Result<CreateRecurringPaymentResponse, ApiError>) -> Unit {
    override fun invoke(result: Result<CreateRecurringPaymentResponse, ApiError>) {
        completion(result)
    }
}
