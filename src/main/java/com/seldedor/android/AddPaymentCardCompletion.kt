/*
 * Forwards each add-payment-card Result, Success or Failure, unchanged to the callback given at
 * construction.
 */
package com.seldedor.android

internal class AddPaymentCardCompletion(
    private val completion: (Result<AddPaymentCardResponse, ApiError>) -> Unit
) : (Result<AddPaymentCardResponse, ApiError>) -> Unit {
    override fun invoke(result: Result<AddPaymentCardResponse, ApiError>) {
        completion(result)
    }
}
