/*
 * Robolectric tests that drive GiveNowActivity from keypad entry through the confirm panel to a
 * processed gift, plus its handling of a bad card, a declined card and a missing payment method.
 * Each test starts from resetGiving, so settings hold no cards and the fund names are known. Cards
 * are added with saveDefaultCard, which registers the card through SCApi and then makes it the
 * default in SCUser2.settings. Outcomes are read back from the API with giveDetails(), and
 * asynchronous steps are awaited with waitFor before any assertion.
 */
package com.seldedor.android.give

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import com.seldedor.android.GivePaymentMethodsActivity
import com.seldedor.android.R
import com.seldedor.android.SCUser2
import com.seldedor.android.logIn
import com.seldedor.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GiveNowTest {
    /**
     * The Robolectric application, used for intents, logIn and the files directory the settings
     * are written to.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = resetGiving()

    /**
     * Builds a fresh activity, types the amount in cents and presses commit, so "105" reaches the
     * confirm panel as $1.05.
     */
    private fun confirm(amount: String): GiveNowActivity {
        val give = Robolectric.buildActivity(GiveNowActivity::class.java, Intent(app, GiveNowActivity::class.java)).setup().get()
        give.type(amount)
        give.findViewById<View>(R.id.commitButton).performClick()
        return give
    }

    @Test
    fun oneTimeGiftFromTheGiveTabWithTheDefaultCardToAChosenFund() {
        logIn(app, "5555550711")
        saveDefaultCard()
        val (main, fragment) = openGiveTab()
        // The floating button only starts GiveNowActivity; Robolectric does not launch it, so the
        // started intent is taken from the main activity's shadow and built here.
        fragment.requireView().findViewById<View>(R.id.floatingActionButton).performClick()
        val give = Robolectric.buildActivity(GiveNowActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        // Digits fill in as cents from the right: "500" becomes 500 cents, shown as $5.00.
        give.type("500")
        assertEquals("$5.00", give.findViewById<View>(R.id.giveAmount).text(R.id.amountLabel))
        give.findViewById<View>(R.id.commitButton).performClick()
        assertEquals(View.VISIBLE, give.findViewById<View>(R.id.giveConfirm).visibility)
        assertEquals("$5.00", give.findViewById<View>(R.id.giveConfirm).text(R.id.amountConfirmLabel))
        // saveDefaultCard with no argument uses tok_visa_4242, hence a Visa ending in 4242.
        assertEquals("Using Visa ending in 4242", give.findViewById<View>(R.id.giveConfirm).text(R.id.givingMethodText))

        give.findViewById<View>(R.id.fundButton).performClick()
        // The fund button opens a bottom sheet; tapSheetRow taps the "Missions" row in the latest
        // dialog.
        tapSheetRow("Missions")
        assertEquals("Missions", give.findViewById<View>(R.id.giveConfirm).text(R.id.fundText))
        give.findViewById<View>(R.id.processButton).performClick()
        // Processing is asynchronous, and the activity finishes only once the payment has gone
        // through.
        waitFor { give.isFinishing }
        assertEquals("Thank you for giving!", ShadowToast.getTextOfLatestToast())
        // single() also fails the test if more than one payment was recorded for this account.
        val gift = giveDetails().payments.single()
        assertEquals(500, gift.amountCents)
        assertEquals("Missions", gift.description)
        assertEquals("Android App", gift.origin)
    }

    @Test
    fun keypadNeedsOneDollarDeletesDigitsAndStopsPastOneThousandDollars() {
        val give = Robolectric.buildActivity(GiveNowActivity::class.java, Intent(app, GiveNowActivity::class.java)).setup().get()
        val amount = give.findViewById<View>(R.id.giveAmount)
        // "99" is 99 cents, below one dollar, so commit must leave the confirm panel hidden.
        give.type("99")
        assertEquals("$0.99", amount.text(R.id.amountLabel))
        give.findViewById<View>(R.id.commitButton).performClick()
        assertEquals(View.GONE, give.findViewById<View>(R.id.giveConfirm).visibility)
        // Delete drops the last digit (99 becomes 9), so typing 5 next gives 95 cents, $0.95.
        give.findViewById<View>(R.id.deleteButton).performClick()
        give.type("5")
        assertEquals("$0.95", amount.text(R.id.amountLabel))
        give.findViewById<View>(R.id.deleteButton).performClick()
        give.findViewById<View>(R.id.deleteButton).performClick()
        // After two deletes clear the amount, only six digits are taken: 123456 cents is
        // $1,234.56, and the 7 and 8 are ignored.
        give.type("12345678")
        assertEquals("$1,234.56", amount.text(R.id.amountLabel))
        give.findViewById<View>(R.id.commitButton).performClick()
        assertEquals("$1,234.56", give.findViewById<View>(R.id.giveConfirm).text(R.id.amountConfirmLabel))
    }

    @Test
    fun invalidCardIsDroppedAndSavedAndAddNowOffersTheCardScreen_otherErrorsSaySo() {
        logIn(app, "5555550712")
        val good = saveDefaultCard("tok_mastercard_4444")
        // This card exists only in local settings and was never registered through SCApi, so
        // paying with it fails as an invalid card.
        SCUser2.settings.cards.add(SCUser2.PaymentCardDetails("card_gone", "Visa", "1111"))
        SCUser2.settings.defaultCardId = "card_gone"
        // The confirm panel is reached while the unregistered card is the default.
        val give = confirm("105")
        assertEquals("$1.05", give.findViewById<View>(R.id.giveConfirm).text(R.id.amountConfirmLabel))
        give.findViewById<View>(R.id.processButton).performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        // After the failure, the app falls back to the Mastercard saved first.
        assertEquals(good.id, SCUser2.settings.defaultCardId)
        assertEquals(listOf(good.id), SCUser2.cards.map { it.id })
        // Reading settings.json shows the dropped card was also removed from the saved file, not
        // just from memory.
        assertFalse(File(app.filesDir, "settings.json").readText().contains("card_gone"))
        assertEquals("Using Mastercard ending in 4444", give.findViewById<View>(R.id.giveConfirm).text(R.id.givingMethodText))
        assertTrue(give.findViewById<View>(R.id.processButton).isEnabled)
        // The dialog's positive button is the "add now" path and must open the payment methods
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(give).peekNextStartedActivity() != null }
        assertEquals(GivePaymentMethodsActivity::class.java.name, shadowOf(give).nextStartedActivity.component!!.className)

        // A declined card is another error: it is said, and the card stays.
        val declined = saveDefaultCard("tok_visa_0002")
        give.findViewById<View>(R.id.processButton).performClick()
        // A decline does not finish the activity, so the test waits on the toast text instead.
        waitFor { ShadowToast.getTextOfLatestToast() == "There was an error. Please try again..." }
        assertEquals(declined.id, SCUser2.settings.defaultCardId)
        assertFalse(give.isFinishing)
        // The payments list is still empty, so neither failed attempt recorded a payment.
        assertTrue(giveDetails().payments.isEmpty())
    }

    @Test
    fun withoutACardOrAGooglePayTokenItAsksForAPaymentMethod() {
        logIn(app, "5555550713")
        SCUser2.settings.usingGooglePay = true
        // With Google Pay chosen but no paid token (resetGiving cleared it) and no card saved, the
        // gift has nothing to pay with.
        val give = confirm("100")
        // The Google Pay choice without a card: the card button, as when Google Pay is not ready.
        give.findViewById<View>(R.id.processButton).performClick()
        assertEquals("Please select a payment method", ShadowToast.getTextOfLatestToast())
        // The button stays enabled so the user can pick a method and try again.
        assertTrue(give.findViewById<View>(R.id.processButton).isEnabled)
    }
}
