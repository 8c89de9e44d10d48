/*
 * Passes each login Result unchanged to the wrapped callback, adding no logic of its own.
 */
package com.seldedor.android

internal class AttemptLoginCompletion(
    private val completion: (Result<LoginResponse, ApiError>) -> Unit
) : (Result<LoginResponse, ApiError>) -> Unit {
    override fun invoke(result: Result<LoginResponse, ApiError>) {
        completion(result)
    }
}
