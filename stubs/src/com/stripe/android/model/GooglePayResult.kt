// Stand-in for the Stripe Android SDK's com.stripe.android.model.GooglePayResult (the served SDK
// cannot work here). Written from the app's call site in give/GiveNowActivity.kt: it reads the Stripe
// card token that Google Pay put in the PaymentData JSON.
package com.stripe.android.model

import org.json.JSONException
import org.json.JSONObject

class GooglePayResult private constructor(val token: Token?) {

    companion object {
        /** token is null when paymentMethodData.tokenizationData.token holds no Stripe token JSON. */
        @JvmStatic
        fun fromJson(paymentDataJson: JSONObject): GooglePayResult {
            val tokenJson = paymentDataJson.optJSONObject("paymentMethodData")
                ?.optJSONObject("tokenizationData")
                ?.optString("token")
                .orEmpty()
            val token = try {
                Token.fromJson(JSONObject(tokenJson))
            } catch (e: JSONException) {
                null
            }
            return GooglePayResult(token)
        }
    }
}
