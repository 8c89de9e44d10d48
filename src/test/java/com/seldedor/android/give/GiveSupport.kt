package com.seldedor.android.give

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedor.android.ApiError
import com.seldedor.android.GiveDetailsResponse
import com.seldedor.android.MainActivity
import com.seldedor.android.R
import com.seldedor.android.Result
import com.seldedor.android.SCApi
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser2
import com.seldedor.android.Success
import com.seldedor.android.waitFor
import com.stripe.android.Stripe
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Fresh giving state for a test: empty settings (cards already converted), known funds, billing unpaid. */
fun resetGiving() {
    SCUser2.settings = SCUser2.AppSettings().apply { checkpointFlags.add("cardsConverted") }
    SCCommon.fundsMap = mapOf("General Fund" to 20, "Missions" to 21, "Momentum Campaign" to 30)
    Stripe.paidForTests = false
    PaymentsClient.paidTokenJson = null
}

/** MainActivity with its Give tab chosen, as a user taps it. */
fun openGiveTab(): Pair<ActivityController<MainActivity>, Fragment> {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    controller.get().findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.nav_give
    waitFor { true }
    return controller to controller.get().supportFragmentManager.findFragmentByTag("giveFragment")!!
}

/** Waits for an SCApi call's answer and returns its value (the call must succeed). */
fun <T> await(call: ((Result<T, ApiError>) -> Unit) -> Unit): T {
    var out: Result<T, ApiError>? = null
    call { out = it }
    waitFor { out != null }
    return (out as Success<T>).value
}

/** Saves a card on the stand-in and makes it the app's default, as the add-card screen ends. */
fun saveDefaultCard(token: String = "tok_visa_4242"): SCUser2.PaymentCardDetails {
    val card = await { done -> SCApi.addPaymentCard(token, done) }.card
    SCUser2.settings.cards.add(card)
    SCUser2.settings.defaultCardId = card.id
    return card
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }

fun ViewGroup.buttonWithText(text: String): Button =
    children().filterIsInstance<Button>().first { it.text.toString() == text }

/** Types an amount on GiveNowActivity's keypad, digit by digit. */
fun GiveNowActivity.type(digits: String) {
    val keypad = findViewById<ViewGroup>(R.id.keypadContainer)
    digits.forEach { keypad.buttonWithText(it.toString()).performClick() }
}

/** Taps the row with this text in the bottom sheet on screen now. */
fun tapSheetRow(text: String) {
    val rows = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.buttonContainer)
    rows.children().first { it.findViewById<TextView>(R.id.dialogItemText)?.text?.toString() == text }.performClick()
    waitFor { true }
}

/** The giving details the stand-in holds for the logged-in user. */
fun giveDetails(): GiveDetailsResponse = await { done -> SCApi.getGiveDetails(done) }
