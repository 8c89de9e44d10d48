// Stand-in for the Stripe Android SDK's com.stripe.android.ApiResultCallback (the served SDK cannot
// work here). Written from the app's call site in GiveAddCardActivity.kt.
package com.stripe.android

/** Receives the outcome of a Stripe call, on the main thread. */
interface ApiResultCallback<in ResultType> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}
