/*
 * Hands each check-in Result, unchanged, to the wrapped callback.
 */
package com.seldedor.android

internal class CheckInCompletion(
    private val completion: (Result<CheckInResponse, ApiError>) -> Unit
) : (Result<CheckInResponse, ApiError>) -> Unit {
    override fun invoke(result: Result<CheckInResponse, ApiError>) {
        completion(result)
    }
}
