// Stand-in for the Stripe Android SDK's com.stripe.android.model.CardBrand (the served SDK cannot work
// here): the card networks this stand-in tells apart by the number's leading digits.
package com.stripe.android.model

enum class CardBrand(val displayName: String, internal val code: String) {
    Visa("Visa", "visa"),
    MasterCard("MasterCard", "mastercard"),
    AmericanExpress("American Express", "amex"),
    Discover("Discover", "discover"),
    JCB("JCB", "jcb"),
    DinersClub("Diners Club", "diners"),
    UnionPay("UnionPay", "unionpay"),
    Unknown("Unknown", "unknown");

    internal companion object {
        fun fromNumber(number: String): CardBrand {
            val two = number.take(2).toIntOrNull() ?: -1
            val three = number.take(3).toIntOrNull() ?: -1
            val four = number.take(4).toIntOrNull() ?: -1
            return when {
                number.startsWith("4") -> Visa
                two in 51..55 || four in 2221..2720 -> MasterCard
                two == 34 || two == 37 -> AmericanExpress
                four == 6011 || two == 65 || three in 644..649 -> Discover
                two == 35 -> JCB
                two == 36 || two == 38 || two == 39 || three in 300..305 -> DinersClub
                two == 62 -> UnionPay
                else -> Unknown
            }
        }

        fun fromDisplayName(name: String?): CardBrand =
            values().firstOrNull { it.displayName == name } ?: Unknown
    }
}
