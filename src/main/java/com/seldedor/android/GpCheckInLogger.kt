/*
 * Logs the outcome of a check-in request at debug level, printing the response message on Success
 * or the error details on Failure.
 */
package com.seldedor.android

import android.util.Log

object GpCheckInLogger: Function1<Result<CheckInResponse, ApiError>, Unit> {
    override fun invoke(result: Result<CheckInResponse, ApiError>) {
        when (result) {
            is Success -> Log.d("Success", "GP Worship CheckIn ${result.value.message}")
            is Failure -> Log.d("Error", "⚠️ Check In  Error: ${result.error.details}")
        }
    }
}
