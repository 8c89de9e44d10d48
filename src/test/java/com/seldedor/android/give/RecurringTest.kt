/*
 * Tests setting up, editing and cancelling recurring gifts. The give() helper types an amount,
 * commits, opens the interval sheet and taps the given rows in order. Each tap answers the sheet
 * opened by the tap before it. Edits go through GiveRecurringEditActivity, started either by
 * tapping a row in the Give tab's recurring list or from an intent carrying a
 * GiveSubscriptionDetails as "recurringItem". Results are checked with giveDetails() and against
 * the list the Give tab shows after it reloads.
 */
package com.seldedor.android.give

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.seldedor.android.GivePaymentMethodsActivity
import com.seldedor.android.R
import com.seldedor.android.SCApi
import com.seldedor.android.give.data.GiveSubscriptionDetails
import com.seldedor.android.give.data.GiveSubscriptionStatus
import com.seldedor.android.give.setup.GiveRecurringEditActivity
import com.seldedor.android.logIn
import com.seldedor.android.waitFor
import java.util.Locale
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

@RunWith(RobolectricTestRunner::class)
class RecurringTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = resetGiving()

    /**
     * With only an interval given, the day sheet is left open for the caller to inspect or
     * dismiss.
     */
    private fun give(amount: String, vararg picks: String): GiveNowActivity {
        val give = Robolectric.buildActivity(GiveNowActivity::class.java, Intent(app, GiveNowActivity::class.java)).setup().get()
        give.type(amount)
        give.findViewById<View>(R.id.commitButton).performClick()
        give.findViewById<View>(R.id.intervalButton).performClick()
        picks.forEach { tapSheetRow(it) }
        return give
    }

    @Test
    fun weeklyAndMonthlyGiftsAreSetUpAndShowInTheGiveTab() {
        logIn(app, "5555550741")
        saveDefaultCard()
        val weekly = give("2500", "Weekly", "Monday")
        val interval = weekly.findViewById<TextView>(R.id.intervalText)
        assertEquals("Weekly on Monday", interval.text.toString())
        // Another interval whose day sheet is closed unpicked leaves the weekly choice whole.
        weekly.findViewById<View>(R.id.intervalButton).performClick()
        tapSheetRow("Monthly")
        // Closing the day sheet without picking a day must not replace the weekly choice made
        // before.
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals("Weekly on Monday", interval.text.toString())
        weekly.findViewById<View>(R.id.processButton).performClick()
        waitFor { weekly.isFinishing }
        assertEquals("Thank you for giving!", ShadowToast.getTextOfLatestToast())

        // Only "Monthly" is tapped, so the day sheet stays open for the checks below.
        val monthly = give("1000", "Monthly")
        val days = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.buttonContainer).children()
            .map { it.findViewById<TextView>(R.id.dialogItemText).text.toString() }
        // The ordinal suffixes follow English rules: 1st, 2nd, 3rd; 11th to 13th take "th"; 21st
        // to 23rd do not.
        assertEquals(listOf("1st", "2nd", "3rd", "4th"), days.take(4))
        assertEquals(listOf("11th", "12th", "13th"), days.subList(10, 13))
        assertEquals(listOf("21st", "22nd", "23rd", "24th"), days.subList(20, 24))
        // The day list ends at the 28th.
        assertEquals("28th", days.last())
        tapSheetRow("15th")
        assertEquals("Monthly on the 15th", monthly.findViewById<TextView>(R.id.intervalText).text.toString())
        monthly.findViewById<View>(R.id.processButton).performClick()
        waitFor { monthly.isFinishing }

        val (_, fragment) = openGiveTab()
        val list = fragment.requireView().findViewById<ViewGroup>(R.id.giveRecurringItemsLayout)
        waitFor { list.childCount == 2 }
        // The list shows the weekly plan before the monthly one, with amounts formatted from
        // cents.
        assertEquals(listOf("$25.00 - Weekly on Monday", "$10.00 - Monthly on the 15th"), list.children().map { it.text(R.id.amountDonated) })
        // No fund was picked, so the weekly plan is titled General Fund.
        assertEquals("General Fund", list.getChildAt(0).text(R.id.titleLabel))
    }

    @Test
    fun editAmountAndCardThenCancel_theGiveTabFollows() {
        logIn(app, "5555550742")
        val visa = saveDefaultCard("tok_visa_4242")
        // The Mastercard is saved second, so it is the default; the plan below is still made with
        // the Visa.
        saveDefaultCard("tok_mastercard_4444")
        // A monthly plan of 2550 cents to fund 21 (Missions), paid by the Visa's card id on day
        // 15.
        await { done -> SCApi.createRecurringPayment("card_id", visa.id, 2550, 21, 15, done) }
        val (main, fragment) = openGiveTab()
        val list = fragment.requireView().findViewById<ViewGroup>(R.id.giveRecurringItemsLayout)
        waitFor { list.childCount == 1 }
        assertEquals("Missions", list.getChildAt(0).text(R.id.titleLabel))

        list.getChildAt(0).performClick()
        val edit = Robolectric.buildActivity(GiveRecurringEditActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        val amount = edit.get().findViewById<EditText>(R.id.amountToDonate)
        assertEquals("$25.50", amount.text.toString())
        assertEquals("Using Visa ending in 4242", edit.get().findViewById<TextView>(R.id.choosePaymentMethod).text.toString())
        // The edited text keeps its currency symbol; it must still be saved as 499 cents.
        amount.setText("$4.99")
        edit.get().findViewById<View>(R.id.choosePaymentMethod).performClick()
        // Choosing a payment method starts GivePaymentMethodsActivity for a result. Robolectric
        // does not run it, so it is built from that intent, the second card is tapped, and its
        // result is fed back with receiveResult.
        val pick = shadowOf(edit.get()).nextStartedActivityForResult.intent
        val methods = Robolectric.buildActivity(GivePaymentMethodsActivity::class.java, pick).setup().get()
        methods.findViewById<ViewGroup>(R.id.cardContainer).getChildAt(1).performClick()
        shadowOf(edit.get()).receiveResult(pick, Activity.RESULT_OK, shadowOf(methods).resultIntent)
        // A pause and resume cycle, as returning from the card screen would cause, comes before
        // the label is checked.
        edit.pause().resume()
        assertEquals("Using Mastercard ending in 4444", edit.get().findViewById<TextView>(R.id.choosePaymentMethod).text.toString())
        edit.get().findViewById<View>(R.id.saveRecurringButton).performClick()
        waitFor { edit.get().isFinishing }
        assertEquals("Recurring Giving Updated", ShadowToast.getTextOfLatestToast())
        val plan = giveDetails().subscriptions.single()
        assertEquals(499, plan.amountCents)
        assertEquals("Mastercard ****4444", plan.cardDescription)
        // A pause and resume of MainActivity makes the tab reload the plan with its new amount.
        main.pause().resume()
        waitFor { list.getChildAt(0).text(R.id.amountDonated) == "$4.99 - Monthly on the 15th" }

        list.getChildAt(0).performClick()
        val cancel = Robolectric.buildActivity(GiveRecurringEditActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        cancel.findViewById<View>(R.id.cancelRecurringPaymentButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { cancel.isFinishing }
        assertEquals("Recurring Giving Cancelled", ShadowToast.getTextOfLatestToast())
        assertTrue(giveDetails().subscriptions.isEmpty())
        main.pause().resume()
        // With no plans left, the recurring section is hidden.
        waitFor { fragment.requireView().findViewById<View>(R.id.giveRecurringItems).visibility == View.GONE }
    }

    @Test
    fun anAmountEditedUnderAnotherCurrencyFormatIsSavedInCents() {
        logIn(app, "5555550744")
        val visa = saveDefaultCard("tok_visa_4242")
        await { done -> SCApi.createRecurringPayment("card_id", visa.id, 2550, 21, 15, done) }
        val default = Locale.getDefault()
        // In a German locale the amount reads "4,99 €", and parsing must still give 499 cents.
        Locale.setDefault(Locale.GERMANY)
        try {
            val edit = Robolectric.buildActivity(GiveRecurringEditActivity::class.java,
                Intent(app, GiveRecurringEditActivity::class.java).putExtra("recurringItem", giveDetails().subscriptions.single())).setup().get()
            edit.findViewById<EditText>(R.id.amountToDonate).setText("4,99 €")
            edit.findViewById<View>(R.id.saveRecurringButton).performClick()
            waitFor { edit.isFinishing }
        } finally {
            // The default locale is restored in finally so a failure here does not leave later
            // tests in the German locale.
            Locale.setDefault(default)
        }
        assertEquals(499, giveDetails().subscriptions.single().amountCents)
    }

    @Test
    fun editWithoutAMatchingCardAsksForOne_andAOneWordCardDescriptionOpens() {
        logIn(app, "5555550743")
        // The plan is paid by a card token, and no card is saved in settings, so no saved card
        // matches it.
        await { done -> SCApi.createRecurringPayment("card_token", "tok_amex_0005", 1000, 20, "friday", done) }
        val plan = giveDetails().subscriptions.single()
        val edit = Robolectric.buildActivity(GiveRecurringEditActivity::class.java,
            Intent(app, GiveRecurringEditActivity::class.java).putExtra("recurringItem", plan)).setup().get()
        // The label is built from the plan's own card description.
        assertEquals("Using Amex ending in 0005", edit.findViewById<TextView>(R.id.choosePaymentMethod).text.toString())
        val save = edit.findViewById<View>(R.id.saveRecurringButton)
        save.performClick()
        // With no matching card, saving asks for a method; the button stays enabled and the
        // spinner stays hidden.
        assertEquals("Please select a payment method", ShadowToast.getTextOfLatestToast())
        assertTrue(save.isEnabled)
        assertEquals(View.GONE, edit.findViewById<View>(R.id.progressBar_cyclic).visibility)

        // A one-word card description, a past-due status and a monthly anchor on the 5th day of
        // the month.
        val oneWord = GiveSubscriptionDetails("sub_1", "month", "2026-03-05T09:00:00", 1000, "Visa", 20, GiveSubscriptionStatus.PAST_DUE)
        val warned = Robolectric.buildActivity(GiveRecurringEditActivity::class.java,
            Intent(app, GiveRecurringEditActivity::class.java).putExtra("recurringItem", oneWord)).setup().get()
        assertEquals("Using Visa", warned.findViewById<TextView>(R.id.choosePaymentMethod).text.toString())
        assertEquals("Monthly on the 5th", warned.findViewById<TextView>(R.id.intervalText).text.toString())
        // A past-due plan shows the message asking for a payment method update.
        assertEquals(View.VISIBLE, warned.findViewById<View>(R.id.paymentMethodUpdateMessage).visibility)
    }
}
