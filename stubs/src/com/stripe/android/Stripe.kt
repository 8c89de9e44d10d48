// Stand-in for the Stripe Android SDK's com.stripe.android.Stripe (the served SDK cannot work here: it
// needs Stripe's servers and dependencies Maven Central does not serve). Written from the app's call
// site in GiveAddCardActivity.kt.
// A billing service: it answers unpaid (card tokenizing fails). Only code among the tests may set
// paidForTests; then the card is checked and a token is made from it.
package com.stripe.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token

class Stripe(@Suppress("UNUSED_PARAMETER") context: Context, publishableKey: String) {

    init {
        PaymentConfiguration.checkPublishableKey(publishableKey)
    }

    /**
     * Turns a card into a single-use token; the callback runs on the main looper. Unpaid (the
     * default) it always calls onError. When a test set paidForTests, an invalid card (number,
     * expiry, CVC) calls onError with the reason, and a valid one onSuccess with its token.
     */
    fun createCardToken(cardParams: CardParams, callback: ApiResultCallback<Token>) {
        val handler = Handler(Looper.getMainLooper())
        if (!paidForTests) {
            handler.post { callback.onError(Exception(UNAVAILABLE)) }
            return
        }
        val token = try {
            Token.fromCard(cardParams)
        } catch (e: IllegalArgumentException) {
            handler.post { callback.onError(e) }
            return
        }
        handler.post { callback.onSuccess(token) }
    }

    companion object {
        private const val UNAVAILABLE =
            "Card tokenizing is unavailable here: this build has no connection to Stripe."

        /**
         * Test-only hook: false (the default) means card tokenizing fails. Set to true by tests to
         * make createCardToken hand back a token made from the card. No app code may set it.
         */
        @Volatile
        @JvmStatic
        var paidForTests = false

        /**
         * Test-only: the JSON of the card token that a paid createCardToken makes of this card
         * (for com.google.android.gms.wallet.PaymentsClient.paidTokenJson). No app code may call it.
         */
        @JvmStatic
        fun tokenJsonForTests(cardParams: CardParams): String =
            Token.fromCard(cardParams).toJson().toString()
    }
}
