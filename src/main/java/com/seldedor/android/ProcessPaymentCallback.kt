package com.seldedor.android

/**
 * A callback for handling the processing of a payment.
 *
 * @property completion The function to be called upon completion of the payment processing.
 */
internal class ProcessPaymentCallback(private val completion: (Result<ProcessPaymentResponse, ApiError>) -> Unit): (Result<ProcessPaymentResponse, ApiError>) -> Unit {

    /**
     * Invoked when the payment processing is complete.
     *
     * @param result The result of the payment processing, which can be either a successful response or an error.
     */
    override fun invoke(result: Result<ProcessPaymentResponse, ApiError>) {
        // Forwards the result unchanged in the same call, with no extra handling between caller
        // and completion.
        completion(result)
    }
}
