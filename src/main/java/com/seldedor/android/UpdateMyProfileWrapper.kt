/*
 * Passes each profile-update Result through unchanged to the completion callback it was built
 * with.
 */
package com.seldedor.android

import com.seldedor.android.models.SCProfile

internal class UpdateMyProfileWrapper(
    private val completion: (Result<SCProfile, ApiError>) -> Unit
) : (Result<SCProfile, ApiError>) -> Unit {
    override fun invoke(result: Result<SCProfile, ApiError>) {
        completion(result)
    }
}
