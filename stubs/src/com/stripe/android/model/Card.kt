// Stand-in for the Stripe Android SDK's com.stripe.android.model.Card (the served SDK cannot work
// here): the card a token was made from, without its full number or CVC.
package com.stripe.android.model

import org.json.JSONObject

class Card internal constructor(
    val id: String?,
    val brand: CardBrand,
    val last4: String?,
    val expMonth: Int?,
    val expYear: Int?
) {
    internal fun toJson(): JSONObject = JSONObject()
        .put("id", id)
        .put("object", "card")
        .put("brand", brand.displayName)
        .put("last4", last4)
        .put("exp_month", expMonth)
        .put("exp_year", expYear)

    internal companion object {
        fun fromJson(json: JSONObject) = Card(
            json.optString("id").ifEmpty { null },
            CardBrand.fromDisplayName(json.optString("brand")),
            json.optString("last4").ifEmpty { null },
            if (json.has("exp_month")) json.optInt("exp_month") else null,
            if (json.has("exp_year")) json.optInt("exp_year") else null
        )
    }
}
