/*
 * Relays each cancel-recurring-payment Result, whether Success or Failure, directly to the
 * callback supplied at construction.
 */
package com.seldedor.android

internal class CancelRecurringPaymentCompletion(
    private val completion: (Result<CancelRecurringPaymentResponse, ApiError>) -> Unit
) : (Result<CancelRecurringPaymentResponse, ApiError>) -> Unit {
    override fun invoke(result: Result<CancelRecurringPaymentResponse, ApiError>) {
        completion(result)
    }
}
