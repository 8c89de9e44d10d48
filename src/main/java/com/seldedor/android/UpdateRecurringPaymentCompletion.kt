/*
 * Wraps a completion callback as a function object and passes each update result to it unchanged.
 */
package com.seldedor.android

internal class UpdateRecurringPaymentCompletion(private val completion: (Result<UpdateRecurringPaymentResponse, ApiError>) -> Unit) : (Result<UpdateRecurringPaymentResponse, ApiError>) -> Unit {
    override fun invoke(result: Result<UpdateRecurringPaymentResponse, ApiError>) {
        completion(result)
    }
}
