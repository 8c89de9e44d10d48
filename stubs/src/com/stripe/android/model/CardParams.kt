// Stand-in for the Stripe Android SDK's com.stripe.android.model.CardParams (the served SDK cannot
// work here). Written from the app's call site in GiveAddCardActivity.kt.
package com.stripe.android.model

/** The card the user typed, to be tokenized by Stripe.createCardToken. */
class CardParams(
    internal val number: String,
    internal val expMonth: Int,
    internal val expYear: Int,
    internal val cvc: String? = null
)
