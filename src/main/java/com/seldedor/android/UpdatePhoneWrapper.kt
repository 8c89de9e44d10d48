/*
 * Relays each phone-update Result, unchanged, to the stored completion callback.
 */
package com.seldedor.android

internal class UpdatePhoneWrapper(
    private val completion: (Result<PhoneUpdateResponse, ApiError>) -> Unit
) : (Result<PhoneUpdateResponse, ApiError>) -> Unit {
    override fun invoke(result: Result<PhoneUpdateResponse, ApiError>) {
        completion(result)
    }
}
