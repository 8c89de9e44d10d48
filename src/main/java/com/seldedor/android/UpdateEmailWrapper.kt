/*
 * Hands each email-change Result straight to the wrapped completion callback, adding no handling
 * of its own.
 */
package com.seldedor.android

internal class UpdateEmailWrapper(
    private val completion: (Result<RequestEmailChangeResponse, ApiError>) -> Unit
) : (Result<RequestEmailChangeResponse, ApiError>) -> Unit {
    override fun invoke(result: Result<RequestEmailChangeResponse, ApiError>) {
        completion(result)
    }
}
