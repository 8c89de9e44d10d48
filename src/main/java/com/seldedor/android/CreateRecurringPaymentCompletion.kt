/*
 * Relays each create-recurring-payment Result, Success or Failure alike, directly to the callback
 * supplied at construction.
 */
package com.seldedor.android

internal class CreateRecurringPaymentCompletion(
    private val completion: (Result<CreateRecurringPaymentResponse, ApiError>) -> Unit
) : (Result<CreateRecurringPaymentResponse, ApiError>) -> Unit {
    override fun invoke(result: Result<CreateRecurringPaymentResponse, ApiError>) {
        completion(result)
    }
}
