/*
 * Forwards each login-code Result to the stored completion callback without changing it.
 */
package com.seldedor.android

internal class RequestLoginCodeWrapper(
    private val completion: (Result<CodeRequestResponse, ApiError>) -> Unit
) : (Result<CodeRequestResponse, ApiError>) -> Unit {
    override fun invoke(result: Result<CodeRequestResponse, ApiError>) {
        completion(result)
    }
}
