/*
 * Tests GiveNowActivity when Google Pay is the chosen payment method. PaymentsClient.paidTokenJson
 * decides what a press of the Google Pay button yields: left null it pays nothing, and set to a
 * token from Stripe.tokenJsonForTests it pays with that card. setUp and tearDown both call
 * resetGiving, so the token and paid flags set here do not reach other tests.
 */
package com.seldedor.android.give

import android.content.Intent
import android.view.View
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.seldedor.android.R
import com.seldedor.android.SCUser2
import com.seldedor.android.logIn
import com.seldedor.android.waitFor
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GooglePayTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = resetGiving()

    @After
    fun tearDown() = resetGiving()

    @Test
    fun googlePaySheetUnpaidStaysOnConfirm_paidTokenPaysTheGiftAndTheWeeklyGift() {
        logIn(app, "5555550731")
        SCUser2.settings.usingGooglePay = true
        val give = Robolectric.buildActivity(GiveNowActivity::class.java, Intent(app, GiveNowActivity::class.java)).setup().get()
        give.type("1250")
        give.findViewById<View>(R.id.commitButton).performClick()
        val confirm = give.findViewById<View>(R.id.giveConfirm)
        assertEquals("Using Google Pay", confirm.text(R.id.givingMethodText))
        // With Google Pay chosen, the process button is hidden and the Google Pay button takes its
        // place.
        assertEquals(View.GONE, confirm.findViewById<View>(R.id.processButton).visibility)
        val payButton = confirm.findViewById<View>(R.id.giveGooglePay)
        assertEquals(View.VISIBLE, payButton.visibility)

        // The sheet's request carries the amount with two decimals.
        val request = GiveNowActivity::class.java.getDeclaredMethod("createPaymentDataRequest", Int::class.java)
            .apply { isAccessible = true }.invoke(give, 1250)
        // The request's private json field is read back to check the price: 1250 cents is "12.50".
        val json = JSONObject(PaymentDataRequest::class.java.getDeclaredField("json").apply { isAccessible = true }.get(request) as String)
        assertEquals("12.50", json.getJSONObject("transactionInfo").getString("totalPrice"))

        payButton.performClick()
        // Once the fund button is enabled again, the unpaid attempt is over; the activity stays
        // open and no payment exists.
        waitFor { confirm.findViewById<View>(R.id.fundButton).isEnabled }
        assertFalse(give.isFinishing)
        assertEquals(View.VISIBLE, confirm.visibility)
        assertTrue(giveDetails().payments.isEmpty())

        // This token's card later shows as "Mastercard ****4444" in the plan.
        PaymentsClient.paidTokenJson = Stripe.tokenJsonForTests(CardParams("5555555555554444", 12, 2035, "123"))
        payButton.performClick()
        waitFor { give.isFinishing }
        assertEquals("Thank you for giving!", ShadowToast.getTextOfLatestToast())
        val gift = giveDetails().payments.single()
        assertEquals(1250, gift.amountCents)
        // No fund was picked, so the gift goes to General Fund.
        assertEquals("General Fund", gift.description)

        // A weekly gift paid with Google Pay sets up the recurring gift with the sheet's token.
        val weekly = Robolectric.buildActivity(GiveNowActivity::class.java, Intent(app, GiveNowActivity::class.java)).setup().get()
        weekly.type("2000")
        weekly.findViewById<View>(R.id.commitButton).performClick()
        // The interval sheet is followed by a day sheet; tapSheetRow answers each in turn.
        weekly.findViewById<View>(R.id.intervalButton).performClick()
        tapSheetRow("Weekly")
        tapSheetRow("Friday")
        weekly.findViewById<View>(R.id.giveGooglePay).performClick()
        waitFor { weekly.isFinishing }
        val plan = giveDetails().subscriptions.single()
        // The plan's card description comes from the card inside the Google Pay token.
        assertEquals(listOf("week", "Mastercard ****4444"), listOf(plan.interval, plan.cardDescription))
        assertEquals(2000, plan.amountCents)
    }
}
