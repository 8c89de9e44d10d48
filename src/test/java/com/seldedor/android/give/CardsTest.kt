/*
 * Walks through adding and choosing cards for giving, using real activities after a login through
 * the server: GiveNowActivity, then the payment methods screen, then GiveAddCardActivity, each
 * built from the intent the one before started. It checks that the card number field regroups as
 * it is typed, that Stripe.paidForTests decides whether adding a card succeeds, and that the
 * default card, the Google Pay choice and deletions reach settings.json. resetGiving runs before
 * and after every test.
 */
package com.seldedor.android.give

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.seldedor.android.GiveAddCardActivity
import com.seldedor.android.GivePaymentMethodsActivity
import com.seldedor.android.R
import com.seldedor.android.SCUser2
import com.seldedor.android.logIn
import com.seldedor.android.waitFor
import com.stripe.android.Stripe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CardsTest {
    /**
     * The application is read once, when JUnit builds the test instance for a test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = resetGiving()

    /**
     * Runs again after the test as well, since the first test sets Stripe.paidForTests on the
     * Stripe class rather than on this instance.
     */
    @After
    fun tearDown() = resetGiving()

    /**
     * Reads the settings file as text so tests check what was written to disk, not only the
     * in-memory SCUser2 state.
     */
    private fun settingsFile() = File(app.filesDir, "settings.json").readText()

    @Test
    fun addCardFromTheGiveScreen_unpaidStripeSaysSo_paidTokenIsSavedAsTheDefault() {
        logIn(app, "5555550721")
        val give = Robolectric.buildActivity(GiveNowActivity::class.java, Intent(app, GiveNowActivity::class.java)).setup().get()
        give.type("1000")
        give.findViewById<View>(R.id.commitButton).performClick()
        // With no card saved yet, the confirm panel asks for a payment method.
        assertEquals("Choose a payment method", give.findViewById<View>(R.id.giveConfirm).text(R.id.givingMethodText))
        give.findViewById<View>(R.id.givingMethodButton).performClick()
        // The screen is built from the intent GiveNowActivity started, so its extras arrive as
        // they would in the app.
        val methods = Robolectric.buildActivity(GivePaymentMethodsActivity::class.java, shadowOf(give).nextStartedActivity).setup()
        methods.get().findViewById<View>(R.id.addCardItem).performClick()
        // The add screen is started for a result, so its intent is read from
        // nextStartedActivityForResult.
        val addIntent = shadowOf(methods.get()).nextStartedActivityForResult.intent
        val add = Robolectric.buildActivity(GiveAddCardActivity::class.java, addIntent).setup().get()

        val number = add.findViewById<EditText>(R.id.cardNumberInput)
        // setText runs the field's text watchers, which regroup the 16 digits into four groups of
        // four.
        number.setText("4242424242424242")
        assertEquals("4242 4242 4242 4242", number.text.toString())
        add.findViewById<EditText>(R.id.expMoInput).setText("12")
        add.findViewById<EditText>(R.id.expYrInput).setText("35")
        add.findViewById<EditText>(R.id.cvcInput).setText("123")
        val addButton = add.findViewById<View>(R.id.addButton)
        addButton.performClick()
        // The button is disabled while the request runs and enabled again when it ends.
        waitFor { addButton.isEnabled }
        // Without paidForTests the Stripe step fails with a toast mentioning "unavailable", and no
        // card is kept.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("unavailable"))
        assertTrue(SCUser2.cards.isEmpty())

        Stripe.paidForTests = true
        addButton.performClick()
        // With paidForTests on, the same click succeeds and the screen finishes with RESULT_OK.
        waitFor { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        val card = SCUser2.defaultCard!!
        assertEquals("Visa" to "4242", card.brand to card.last4)
        // The card's id appearing in settings.json shows the new default was saved to disk.
        assertTrue(settingsFile().contains(card.id))

        // Back on the payment methods and giving screens, the new card shows.
        methods.stop().start().resume()
        assertEquals("Visa ending in 4242", (methods.get().findViewById<ViewGroup>(R.id.cardContainer).getChildAt(0) as ViewGroup).getChildAt(0).let { (it as TextView).text.toString() })
        // A fresh giving screen must pick up the saved default card in its confirm panel.
        val controller = Robolectric.buildActivity(GiveNowActivity::class.java, Intent(app, GiveNowActivity::class.java)).setup()
        controller.get().type("1000")
        controller.get().findViewById<View>(R.id.commitButton).performClick()
        assertEquals("Using Visa ending in 4242", controller.get().findViewById<View>(R.id.giveConfirm).text(R.id.givingMethodText))
    }

    @Test
    fun paymentMethodsListChooseDeleteAndGooglePayAreKept() {
        logIn(app, "5555550722")
        val visa = saveDefaultCard("tok_visa_4242")
        val master = saveDefaultCard("tok_mastercard_4444")
        // Google Pay starts out chosen so the test can see that picking a card turns it off.
        SCUser2.settings.usingGooglePay = true
        fun open(allowGooglePay: Boolean) = Robolectric.buildActivity(GivePaymentMethodsActivity::class.java,
            Intent(app, GivePaymentMethodsActivity::class.java).putExtra("allowGooglePay", allowGooglePay)).setup().get()

        var methods = open(false)
        // With allowGooglePay false the Google Pay row is hidden.
        assertEquals(View.GONE, methods.findViewById<View>(R.id.googlePayItem).visibility)
        val rows = methods.findViewById<ViewGroup>(R.id.cardContainer)
        // Cards are listed in the order they were saved, and the first child of each row is its
        // label.
        assertEquals(listOf("Visa ending in 4242", "Mastercard ending in 4444"),
            rows.children().map { ((it as ViewGroup).getChildAt(0) as TextView).text.toString() })
        rows.getChildAt(0).performClick()
        // Tapping a card returns its id in "clickedCard", finishes the screen, and saves that card
        // as the default.
        assertEquals(visa.id, shadowOf(methods).resultIntent.getStringExtra("clickedCard"))
        assertTrue(methods.isFinishing)
        assertTrue(settingsFile().contains("\"defaultCardId\":\"${visa.id}\""))
        // The check only requires that true is gone; usingGooglePay may be stored as false or be
        // absent.
        assertTrue(!settingsFile().contains("\"usingGooglePay\":true"))

        methods = open(false)
        ((methods.findViewById<ViewGroup>(R.id.cardContainer).getChildAt(0) as ViewGroup).getChildAt(1) as ImageButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Row 0's second child is the delete button. After the dialog's positive button, the row
        // is removed through the main looper, so the test waits for one row to remain.
        waitFor { methods.findViewById<ViewGroup>(R.id.cardContainer).childCount == 1 }
        // Deleting Visa, which was the default, makes the remaining Mastercard the default both in
        // memory and in the file.
        assertEquals(master.id, SCUser2.settings.defaultCardId)
        assertTrue(settingsFile().contains("\"defaultCardId\":\"${master.id}\""))

        methods = open(true)
        assertEquals(View.VISIBLE, methods.findViewById<View>(R.id.googlePayItem).visibility)
        methods.findViewById<View>(R.id.googlePayItem).performClick()
        // The Google Pay row returns the literal "googlePay" in place of a card id and saves
        // usingGooglePay.
        assertEquals("googlePay", shadowOf(methods).resultIntent.getStringExtra("clickedCard"))
        assertTrue(settingsFile().contains("\"usingGooglePay\":true"))
    }
}
