// Stand-in for the Stripe Android SDK's com.stripe.android.PaymentConfiguration (the served SDK cannot
// work here). Written from the app's call site in give/GiveNowActivity.kt: it keeps the publishable
// key that GooglePayConfig reads.
package com.stripe.android

import android.content.Context

class PaymentConfiguration private constructor(val publishableKey: String) {

    companion object {
        @Volatile
        private var instance: PaymentConfiguration? = null

        @JvmStatic
        fun init(@Suppress("UNUSED_PARAMETER") context: Context, publishableKey: String) {
            instance = PaymentConfiguration(checkPublishableKey(publishableKey))
        }

        internal fun getInstance(): PaymentConfiguration = instance
            ?: throw IllegalStateException("PaymentConfiguration was not initialized: call PaymentConfiguration.init()")

        /** A publishable key is required; a secret key ("sk_") must never reach an app. */
        internal fun checkPublishableKey(key: String): String {
            require(key.isNotBlank()) { "Invalid Publishable Key: the key is blank" }
            require(!key.startsWith("sk_")) { "Invalid Publishable Key: a secret key was given" }
            return key
        }
    }
}
