/*
 * Declares the donation balance payload and a three-case result type for API calls.
 */
package com.seldedor.android

class GetDonationBalanceResponse(
	val currency: String,
	val totalAmountDonated: String,
	val availableBalance: String,
	val lastDonationDate: String,
	val isSetup: Int
)

//=================================
// - ApiResults
//=================================

sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()
    /**
     * Its own T is separate from ApiResult's T, and as an ApiResult<Nothing> it can be used as any
     * ApiResult<T>.
     */
    data class ErrorResponse<T>(val errorObject: T) : ApiResult<Nothing>()
    data class Error(val exception: String) : ApiResult<Nothing>()
}
