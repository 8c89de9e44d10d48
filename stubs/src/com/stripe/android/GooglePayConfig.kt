// Stand-in for the Stripe Android SDK's com.stripe.android.GooglePayConfig (the served SDK cannot work
// here). Written from the app's call site in give/GiveNowActivity.kt: the Google Pay tokenization
// specification that names Stripe as the payment gateway, with the key from PaymentConfiguration.
package com.stripe.android

import android.content.Context
import org.json.JSONObject

class GooglePayConfig(@Suppress("UNUSED_PARAMETER") context: Context) {
    private val publishableKey = PaymentConfiguration.getInstance().publishableKey

    val tokenizationSpecification: JSONObject
        get() = JSONObject()
            .put("type", "PAYMENT_GATEWAY")
            .put(
                "parameters", JSONObject()
                    .put("gateway", "stripe")
                    .put("stripe:version", API_VERSION)
                    .put("stripe:publishableKey", publishableKey)
            )

    private companion object {
        const val API_VERSION = "2020-08-27"
    }
}
