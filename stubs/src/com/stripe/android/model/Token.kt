// Stand-in for the Stripe Android SDK's com.stripe.android.model.Token (the served SDK cannot work
// here). Written from the app's call sites in GiveAddCardActivity.kt and give/GiveNowActivity.kt.
// Token ids are "tok_<brand code>_<last4>_<16 hex digits derived from number and expiry>", e.g.
// "tok_visa_4242_0123456789abcdef", so a stand-in server can tell the card's brand and last4.
package com.stripe.android.model

import java.security.MessageDigest
import java.util.Calendar
import org.json.JSONObject

/** A single-use card token. */
class Token internal constructor(val id: String, val card: Card?) {

    internal fun toJson(): JSONObject = JSONObject()
        .put("id", id)
        .put("object", "token")
        .put("type", "card")
        .put("livemode", false)
        .put("used", false)
        .put("card", card?.toJson())

    internal companion object {
        /** Checks the card as Stripe would; an invalid one throws IllegalArgumentException. */
        fun fromCard(params: CardParams): Token {
            val number = params.number
            require(number.length in 12..19 && number.all { it in '0'..'9' } && passesLuhn(number)) {
                "Your card number is incorrect."
            }
            require(params.expMonth in 1..12) { "Your card's expiration month is invalid." }
            val now = Calendar.getInstance()
            val year = now.get(Calendar.YEAR)
            require(params.expYear <= year + 50) { "Your card's expiration year is invalid." }
            require(params.expYear > year
                    || (params.expYear == year && params.expMonth >= now.get(Calendar.MONTH) + 1)) {
                "Your card has expired."
            }
            val brand = CardBrand.fromNumber(number)
            val cvcLength = if (brand == CardBrand.AmericanExpress) 4 else 3
            require(params.cvc == null || (params.cvc.length == cvcLength && params.cvc.all { it in '0'..'9' })) {
                "Your card's security code is invalid."
            }

            val digest = MessageDigest.getInstance("SHA-256")
                .digest("$number|${params.expMonth}|${params.expYear}".toByteArray())
                .joinToString("") { "%02x".format(it) }
            val last4 = number.takeLast(4)
            return Token(
                "tok_${brand.code}_${last4}_${digest.take(16)}",
                Card("card_${digest.substring(16, 40)}", brand, last4, params.expMonth, params.expYear)
            )
        }

        fun fromJson(json: JSONObject): Token? {
            val id = json.optString("id").ifEmpty { return null }
            return Token(id, json.optJSONObject("card")?.let { Card.fromJson(it) })
        }

        private fun passesLuhn(number: String): Boolean = number.reversed()
            .mapIndexed { i, c ->
                val d = c - '0'
                if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
            }
            .sum() % 10 == 0
    }
}
