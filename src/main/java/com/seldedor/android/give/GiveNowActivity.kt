/*
 * Runs a two-stage giving screen. First a keypad builds an amount in cents, then a confirm panel
 * lets the user pick fund, interval and payment method before paying. onCreate starts the Google
 * Pay readiness query, wires the buttons and may jump straight to the confirm panel from a deep
 * link, and onResume re-applies the payment-method UI. The process button sends a one-off charge
 * or a recurring schedule through SCApi with the saved default card. The Google Pay button opens
 * the Google Pay sheet, whose result returns through onActivityResult as a Stripe token and enters
 * the same two paths. amountCents, selectedFundId, interval and dayOfPayment are the shared state
 * those paths read.
 */
package com.seldedor.android.give

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seldedor.android.ApiError
import com.seldedor.android.BaseActivity
import com.seldedor.android.CreateRecurringPaymentResponse
import com.seldedor.android.Failure
import com.seldedor.android.GivePaymentMethodsActivity
import com.seldedor.android.R
import com.seldedor.android.Result
import com.seldedor.android.SCAnalytics
import com.seldedor.android.SCApi
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser2
import com.seldedor.android.Success
import com.seldedor.android.databinding.BottomSheetDialogContainerBinding
import com.seldedor.android.databinding.BottomSheetDialogItemBinding
import com.seldedor.android.databinding.GiveActivityBinding
import com.seldedor.android.more.LoginActivity
import com.stripe.android.GooglePayConfig
import com.stripe.android.PaymentConfiguration
import com.stripe.android.model.GooglePayResult
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class GiveNowActivity : BaseActivity() {

    private lateinit var binding: GiveActivityBinding
    /**
     * Amount in whole cents built by the keypad, e.g. 2550 is $25.50; onResume resets it to 0
     * unless it is a committable amount.
     */
    var amountCents = 0
    /**
     * Fund id sent with each payment; the fund sheet replaces it with a value from
     * SCCommon.fundsMap, and a deep link may set it directly.
     */
    var selectedFundId = 20
    /**
     * Set only by the asynchronous readiness query in isReadyToGooglePay; false until that query
     * succeeds with a true result.
     */
    var isReadyForGooglePay = false
    /**
     * True once the readiness query finished successfully, even when the device cannot pay;
     * setGivingUI uses it to tell a finished negative answer from one still pending.
     */
    var completedGoogleSetup = false
    /**
     * Ties the Google Pay sheet launched in payWithGoogle to its outcome in onActivityResult.
     */
    private val LOAD_PAYMENT_DATA_REQUEST_CODE = 777

    private enum class GiveState { AMOUNT, CONFIRM }
    private enum class IntervalOptions { ONCE, WEEKLY, MONTHLY }

    private var state = GiveState.AMOUNT
    /**
     * ONCE sends the process button to processGift; WEEKLY or MONTHLY send it to
     * processRecurringGivingRequest together with dayOfPayment.
     */
    private var interval = IntervalOptions.ONCE
    /**
     * The labels double as keys: setupDayPicker compares its argument with "Weekly" and "Monthly"
     * and maps a label back to its option, so these strings must match the ones used there.
     */
    private val intervalsMap = mapOf<IntervalOptions, String>(
        IntervalOptions.ONCE to "Just this once",
        IntervalOptions.WEEKLY to "Weekly",
        IntervalOptions.MONTHLY to "Monthly"
    )
    /**
     * Empty for a one-off gift; otherwise a weekday name such as "Monday" or a day-of-month string
     * from "1" to "28", set only together with a recurring interval.
     */
    private var dayOfPayment : String = ""

    /**
     * Created on first use, which is the readiness query made from onCreate; the Wallet
     * environment comes from SCCommon.walletConstant.
     */
    private val paymentsClient: PaymentsClient by lazy {
        Wallet.getPaymentsClient(
            this,
            Wallet.WalletOptions.Builder()
                .setEnvironment(SCCommon.walletConstant)
                .build()
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GiveActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup Stripe
        PaymentConfiguration.init(this, SCCommon.stripePubKey)

        // Check if devices supports GooglePay
        isReadyToGooglePay()
        // Setup event handlers for buttons
        setupButtons()


        //region Deep Linking
        if (intent.data != null) {
            // Only links with scheme "seldedor" and host "give" are handled.
            if (intent.data!!.scheme == "seldedor" && intent.data!!.host == "give") {
                if (intent.data!!.queryParameterNames.indexOf("fund_id") == -1 && intent.data!!.queryParameterNames.indexOf("fund_name") == -1 && intent.data!!.queryParameterNames.indexOf("amount") != -1) {
                    // Only an amount specified
                    val amount: Double = parseDeepLinkAmount(intent.data!!.getQueryParameter("amount")) ?: return
                    deepLink(amount)
                    return
                }
                if (intent.data!!.queryParameterNames.indexOf("fund_id") != -1 && intent.data!!.queryParameterNames.indexOf("fund_name") != -1 && intent.data!!.queryParameterNames.indexOf("amount") != -1) {
                    // A value that fails to parse returns from onCreate with nothing applied, so a
                    // bad fund_id also drops a valid amount.
                    val amount: Double = parseDeepLinkAmount(intent.data!!.getQueryParameter("amount")) ?: return
                    val fundId: Int = intent.data!!.getQueryParameter("fund_id")?.trim()?.toIntOrNull() ?: return
                    val fundName: String = intent.data!!.getQueryParameter("fund_name")?.trim() ?: return
                    deepLink(amount, fundId, fundName)
                    return
                }
            }
        }
        //endregion Deep Linking
    }

    /**
     * Also runs right after onCreate, when the asynchronous readiness query may still be pending,
     * so the Google Pay state shown can lag until a later resume or commit.
     */
    override fun onResume() {
        super.onResume()

        // Setup UI based on if user has set GooglePay as default option
        setGivingUI()

        // Trying to commit gift amount
        if (binding.giveAmount.commitButton.alpha == 1F && amountCents > 0) {
            // Returning with a committed amount, for instance from the payment methods screen,
            // re-runs commitAmount so the confirm panel shows the newly chosen method.
            commitAmount()
        } else {
            // Otherwise reset giving amount
            amountCents = 0
        }

    }


    /**
     * Returns the amount unchanged only when it is finite, positive and has at most two decimal
     * places, with a cent count that fits in an Int; anything else gives null.
     */
    private fun parseDeepLinkAmount(value: String?): Double? {
        val amount = value?.trim()?.toDoubleOrNull() ?: return null
        if (amount.isNaN() || amount.isInfinite() || amount <= 0) return null
        return try {
            // intValueExact throws when a fraction of a cent remains or the value overflows Int.
            // "25.5" gives 2550 and passes, while "12.345" gives 1234.5 and is rejected. deepLink
            // repeats this conversion and relies on it passing here.
            BigDecimal(amount.toString()).movePointRight(2).intValueExact()
            amount
        } catch (e: ArithmeticException) {
            null
        }
    }

    //region UI Setup Methods
    private fun setGivingUI() {
        // usingGooglePay is compared with true, so a null setting counts as not using Google Pay.
        if (SCUser2.settings.usingGooglePay == true && isReadyForGooglePay) {
            // User is using GooglePay, setup UI accordingly
            binding.giveConfirm.givingMethodText.text = "Using Google Pay"
            binding.giveConfirm.giveGooglePay.root.visibility = View.VISIBLE
            binding.giveConfirm.processButton.visibility = View.GONE
        } else if (SCUser2.settings.usingGooglePay == true && !isReadyForGooglePay && completedGoogleSetup) {
            Toast.makeText(this, "Unable to load Google Pay \uD83D\uDE22, please try again or use a normal card.", Toast.LENGTH_LONG).show()
            // Device was previously set to use GooglePay, however is no longer supported
            binding.giveConfirm.giveGooglePay.root.visibility = View.GONE
            binding.giveConfirm.processButton.visibility = View.VISIBLE
        } else {
            // We can assume user is just using a normal card
            val defaultCard = SCUser2.defaultCard
            if (defaultCard == null) {
                binding.giveConfirm.givingMethodText.text = "Choose a payment method"
            } else {
                // Setup default card UI
                binding.giveConfirm.givingMethodText.text = "Using ${defaultCard.brand} ending in ${defaultCard.last4}"
            }

            // Setup UI to hide GooglePay button and display normal button
            binding.giveConfirm.giveGooglePay.root.visibility = View.GONE
            binding.giveConfirm.processButton.visibility = View.VISIBLE
        }
    }

    private fun deepLink(amount: Double, fundId: Int? = null, fundName: String? = null) {
        // A signed-out user is sent to LoginActivity and the deep-linked amount is not kept; no
        // field here changes.
        if (SCUser2.settings.scApiToken == null) {
            // User is not signed in, allow them to sign in
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("bypassGrowthPath", true)
            startActivity(intent)
        } else {
            // Cannot throw, because parseDeepLinkAmount already accepted this same conversion:
            // 25.5 becomes 2550.
            amountCents = BigDecimal(amount.toString()).movePointRight(2).intValueExact()

            // Bypass the amount picker as the keypad's commit does (an amount under $1 stays on
            // the keypad), so onResume keeps the amount.
            updateAmountLabel()
            // updateAmountLabel has to run first, since commitAmount checks the commit button
            // alpha that it sets.
            commitAmount()

            if (fundId != null) {
                // Callers pass fundId and fundName together.
                selectedFundId = fundId
                binding.giveConfirm.fundText.text = fundName
            }

        }

    }

    /**
     * This function initializes buttons for the UI
     */
    private fun setupButtons() {

        // commitAmount takes a nullable View so it fits as a click listener reference and can also
        // be called directly.
        binding.giveAmount.commitButton.setOnClickListener(this::commitAmount)

        binding.giveAmount.deleteButton.setOnClickListener(this::delPressed)
        val keypadContainer = binding.giveAmount.keypadContainer

        // Add click events to number keys layout.
        for (i in 0 until keypadContainer.childCount) {
            val v = keypadContainer.getChildAt(i)

            // Every Button child of the keypad other than delete is treated as a digit key, and
            // numPressed parses its text as an Int.
            if (v is Button) {
                // Skip the delete button, it has its own handler
                if (v != binding.giveAmount.deleteButton) {
                    v.setOnClickListener(this::numPressed)
                }
            }
        }

        //region Setup Payment Method Button
        binding.giveConfirm.givingMethodButton.setOnClickListener {
            val intent = Intent(this, GivePaymentMethodsActivity::class.java)
            // Google Pay is offered as a choice only when the readiness query has already said
            // yes.
            intent.putExtra("allowGooglePay", isReadyForGooglePay)
            startActivity(intent)
        }
        //endregion Setup Payment Method Button

        //region Setup Select Fund Button
        val fundsBottomSheet = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
        // The sheet is filled once, from SCCommon.fundsMap as it stands when setupButtons runs.
        // Each key is a shown fund name, and its value is the id stored in selectedFundId.
        fundsBottomSheet.apply {
            // Inflated against giveContainer for layout parameters but not attached, since
            // setContentView attaches it to the sheet.
            val sheetBinding = BottomSheetDialogContainerBinding.inflate(this@GiveNowActivity.layoutInflater, binding.giveContainer, false)
            // Empties the container so only the rows added below appear.
            sheetBinding.buttonContainer.removeAllViews()
            for (fund in SCCommon.fundsMap) {
                val dialogButtonBinding = BottomSheetDialogItemBinding.inflate(this@GiveNowActivity.layoutInflater, sheetBinding.root, false)
                dialogButtonBinding.dialogItemIcon.visibility = View.GONE
                dialogButtonBinding.dialogItemText.text = fund.key
                dialogButtonBinding.root.setOnClickListener {
                    selectedFundId = fund.value
                    binding.giveConfirm.fundText.text = fund.key
                    dismiss()
                }
                sheetBinding.buttonContainer.addView(dialogButtonBinding.root)
            }
            setContentView(sheetBinding.root)
        }
        binding.giveConfirm.fundButton.setOnClickListener { fundsBottomSheet.show() }
        //endregion Setup Select Fund Button

        //region Setup Interval Buttons
        val intervalBottomSheet = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
        intervalBottomSheet.apply {
            val sheetBinding = BottomSheetDialogContainerBinding.inflate(this@GiveNowActivity.layoutInflater, binding.giveContainer, false)
            sheetBinding.buttonContainer.removeAllViews()
            for (interval in intervalsMap) {
                val dialogButtonBinding = BottomSheetDialogItemBinding.inflate(this@GiveNowActivity.layoutInflater, sheetBinding.root, false)
                dialogButtonBinding.dialogItemIcon.visibility = View.GONE
                dialogButtonBinding.dialogItemText.text = interval.value
                dialogButtonBinding.root.setOnClickListener {
                    // Weekly and monthly take effect only when their day is picked, so the
                    // interval and dayOfPayment always match.
                    if (interval.key == IntervalOptions.ONCE) {
                        this@GiveNowActivity.interval = interval.key
                        // Unselect any day of payment
                        dayOfPayment = ""
                        binding.giveConfirm.intervalText.text = "Just this once"
                    } else {
                        // Open dialog allowing user to select the day of payment
                        setupDayPicker(interval.value)
                    }
                    dismiss()
                }
                sheetBinding.buttonContainer.addView(dialogButtonBinding.root)
            }
            setContentView(sheetBinding.root)
        }
        binding.giveConfirm.intervalButton.setOnClickListener { intervalBottomSheet.show() }
        //endregion

        // Setup GooglePay button click event
        binding.giveConfirm.giveGooglePay.root.setOnClickListener {
            // Controls stay off until onActivityResult or one of the payment callbacks turns them
            // back on.
            setButtonInteraction(false)
            payWithGoogle(amountCents, selectedFundId)
        }

        // Set Process button click event
        binding.giveConfirm.processButton.setOnClickListener {
            // Disabled first so the gift's settings cannot change while a request is pending.
            setButtonInteraction(false)
            // Process giving as either recurring or once off
            if (this@GiveNowActivity.interval == IntervalOptions.ONCE) {
                processGift(amountCents, selectedFundId)
            } else {
                // dayOfPayment is set here, because WEEKLY or MONTHLY is only stored together with
                // a picked day.
                processRecurringGivingRequest(amountCents, selectedFundId, dayOfPayment)
            }
        }

    }

    /**
     * interval is a label from intervalsMap, "Weekly" or "Monthly". A picked day sets the option,
     * dayOfPayment and intervalText together, e.g. "Weekly on Monday".
     */
    private fun setupDayPicker(interval: String) {
        // Generate list of days for weekly or monthly derived on the interval parameter
        val days = if (interval == "Weekly")
            // Monthly offers days 1 to 28 only, each of which occurs in every month.
            listOf<String>("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
        else
            (1..28).map { day -> day.toString() }

        val dialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
        dialog.apply {
            val sheetBinding = BottomSheetDialogContainerBinding.inflate(this@GiveNowActivity.layoutInflater, binding.giveContainer, false)
            sheetBinding.buttonContainer.removeAllViews()
            for (day in days) {
                val dialogButtonBinding = BottomSheetDialogItemBinding.inflate(this@GiveNowActivity.layoutInflater, sheetBinding.root, false)
                dialogButtonBinding.dialogItemIcon.visibility = View.GONE
                // Monthly rows show the day through SCCommon.getDayOfMonthSuffix, but dayOfPayment
                // keeps the plain number string that the recurring request later converts with
                // toInt.
                val dayDisplayText = if (interval == "Monthly") SCCommon.getDayOfMonthSuffix(day.toInt()) else day
                dialogButtonBinding.dialogItemText.text = dayDisplayText
                dialogButtonBinding.dialogItemText.gravity = Gravity.CENTER
                dialogButtonBinding.root.setOnClickListener {
                    // Maps the label back to its option; first would throw if the label were
                    // missing from intervalsMap.
                    this@GiveNowActivity.interval = intervalsMap.entries.first { it.value == interval }.key
                    dayOfPayment = day
                    binding.giveConfirm.intervalText.text = interval + " on " + (if (interval == "Monthly") "the " else "") + dayDisplayText
                    dismiss()
                }
                sheetBinding.buttonContainer.addView(dialogButtonBinding.root)
            }
            setContentView(sheetBinding.root)
        }
        // Unlike the fund and interval sheets, a new day sheet is built each time a recurring
        // interval is picked.
        dialog.show()
    }

    //endregion UI Setup Methods

    //region Onclick Methods
    private fun updateAmountLabel() {
        // Whole dollars use the default locale's grouping: 123456 cents gives "1,234" and cents
        // 56, shown as "$1,234.56"; 105 cents goes through the cents < 10 branch and shows
        // "$1.05".
        val dollars = NumberFormat.getIntegerInstance().format(amountCents / 100)

        val cents = amountCents % 100

        if (cents == 0) {
            binding.giveAmount.amountLabel.text = "$${dollars}.00"
        } else if (cents < 10) {
            binding.giveAmount.amountLabel.text = "$${dollars}.0${cents}"
        } else {
            binding.giveAmount.amountLabel.text = "$${dollars}.${cents}"
        }

        // The alpha doubles as the commit flag read by commitAmount and onResume: 1 means at least
        // 100 cents.
        if (amountCents >= 100) {
            binding.giveAmount.commitButton.alpha = 1F
        } else {
            binding.giveAmount.commitButton.alpha = 0.5F
        }

    }

    private fun numPressed(v: View) {
        // Key presses are ignored once the amount exceeds 100000 cents; below that a digit still
        // appends, e.g. 99999 then 9 gives 999999.
        if (amountCents > 100000) return

        val number = (v as Button).text.toString().toInt()
        // Each digit shifts the amount one place left: 25 cents then 0 gives 250, shown as
        // "$2.50".
        amountCents = (amountCents * 10) + number

        updateAmountLabel()
        // Give haptic feedback
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    private fun delPressed(v: View) {
        // Integer division drops the last digit: 1234 becomes 123, and 0 stays 0.
        amountCents /= 10
        updateAmountLabel()
        // Give haptic feedback
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }

    private fun commitAmount(v: View? = null) {
        // Amounts under 100 cents leave the keypad showing.
        if (binding.giveAmount.commitButton.alpha < 1F) {
            return
        }


        // commit only if at least $1 (100 cents)

        // Track amount entered
        SCAnalytics.initiatedDonation(amountCents / 100f, SCUser2.settings.scApiToken != null)

        // The confirm panel copies the keypad label's formatted text instead of formatting the
        // amount again.
        binding.giveConfirm.amountConfirmLabel.text = binding.giveAmount.amountLabel.text
        // Refreshes the payment-method UI for the panel about to appear.
        setGivingUI()

        binding.giveAmount.root.visibility = View.GONE
        binding.giveConfirm.root.visibility = View.VISIBLE
        state = GiveState.CONFIRM

    }
    //endregion Onclick Methods

    //region Giving Processing Methods
    /**
     * This handles the logic for processing ONCE OFF gifts from the user
     */
    private fun processGift(amountCents: Int, selectedFundId: Int?, tokenId: String? = null) {
        // Do a check, if using GooglePay or not
        Log.d("Processing", "Handling Gift \uD83D\uDCB5, Amount: ${(amountCents/100f)}, Selected Fund: $selectedFundId, Token Id: $tokenId")
        // A one-off gift needs either a Google Pay token or a saved default card. Otherwise the
        // buttons disabled by the click handler are re-enabled.
        if (tokenId == null && SCUser2.settings.defaultCardId == null) {
            Toast.makeText(this, "Please select a payment method", Toast.LENGTH_SHORT).show()
            setButtonInteraction(true)
        } else {
            binding.giveConfirm.progressBarCyclic.visibility = View.VISIBLE
            // A Google Pay token is sent as card_token and logs a Google Pay analytics event;
            // otherwise the saved default card id goes as card_id.
            val cardIdParam = if (tokenId != null) {
                SCAnalytics.logEvent("Giving - GooglePay Used")
                "card_token"
            } else "card_id"
            // The !! holds because the check above already handled a null token together with a
            // null default card.
            val cardId = tokenId ?: SCUser2.settings.defaultCardId!!

            // A null fund falls back to 20, the same starting value as selectedFundId.
            SCApi.processPayment(cardIdParam, cardId, amountCents, selectedFundId ?: 20, "") {
                when (it) {
                    is Success -> {
                        Toast.makeText(this, "Thank you for giving!", Toast.LENGTH_LONG).show()
                        SCAnalytics.donation(amountCents / 100f)
                        // On success the controls stay disabled because the activity closes.
                        finish()
                    }
                    is Failure -> {
                        Log.d("Error", "\u26A0\uFE0F Error processing payment: ${it.error.details}")
                        // Only an invalid-card error removes the card locally; any other error
                        // just shows a toast.
                        if (it.error.details.category == ApiError.ErrorCategory.InvalidCard) {
                            // Card associated with Stripe customer is invalid
                            AlertDialog.Builder(this, R.style.AlertDialog)
                                .setTitle("Payment Error")
                                .setMessage("Your saved card needs to be updated, please re-add the card and try again.")
                                .setPositiveButton("Add now") { _, _ ->
                                    binding.giveConfirm.givingMethodButton.callOnClick()
                                }
                                .setNegativeButton("Not now", null)
                                .show()

                            // Delete card; the default moves to the next card or none
                            SCUser2.removeCard(cardId)
                            // Saves SCUser2 after the removal, and setGivingUI below then reads
                            // the new default card.
                            SCUser2.save(this)

                            // Reset giving UI
                            setGivingUI()
                        } else {
                            Toast.makeText(this, "There was an error. Please try again...", Toast.LENGTH_LONG).show()
                        }
                        // Both failure branches re-enable the controls and hide progress so the
                        // user can retry.
                        setButtonInteraction(true)
                        binding.giveConfirm.progressBarCyclic.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * This handles the logic for processing RECURRING gifts from the user
     */
    private fun processRecurringGivingRequest(amountCents: Int, selectedFundId: Int?, dayOfPayment: String, cardToken: String? = null) {
        Log.d("Processing", "Handling Recurring Gift \uD83D\uDCB5, Amount: ${(amountCents/100f)}, Selected Fund: $selectedFundId")
        // A Google Pay token takes priority over the saved default card; with neither, cardId is
        // null and the final else branch shows an error.
        val cardId = cardToken ?: SCUser2.settings.defaultCardId
        val cardIdParam = if (cardToken != null) {
            "card_token"
        } else "card_id"
        binding.giveConfirm.progressBarCyclic.visibility = View.VISIBLE

        // The analytics event is logged before the card check, so it is recorded even when no
        // request is sent.
        val analyticsParams = hashMapOf<String, Any>("Interval" to intervalsMap.getValue(interval))
        SCAnalytics.logEvent("Giving - Created Recurring", analyticsParams)
        if (cardId != null) {
            when(interval) {
                // Weekly sends the weekday lowercased in the US locale, e.g. "Monday" as "monday".
                IntervalOptions.WEEKLY -> {
                    // Run weekly recurring payment
                    SCApi.createRecurringPayment(cardIdParam, cardId, amountCents, selectedFundId ?: 20, dayOfPayment.lowercase(Locale.US)) { response ->
                        handleRecurringPaymentResponse(response)
                    }
                }
                // Monthly sends the day as an Int, e.g. "15" as 15; lowercasing leaves digits
                // unchanged.
                IntervalOptions.MONTHLY -> {
                    // Run monthly recurring payment
                    SCApi.createRecurringPayment(cardIdParam, cardId, amountCents, selectedFundId ?: 20, dayOfPayment.lowercase(Locale.US).toInt()) { response ->
                        handleRecurringPaymentResponse(response)
                    }
                }
                else -> {
                    // Unable to determine what interval user wants, display error
                    binding.giveConfirm.progressBarCyclic.visibility = View.GONE
                    // Reached for ONCE, which the process button sends to processGift instead of
                    // here.
                    setButtonInteraction(true)
                    Toast.makeText(this, "Unable to create Recurring giving, please try again later.", Toast.LENGTH_LONG).show()
                }
            }
        } else {
            binding.giveConfirm.progressBarCyclic.visibility = View.GONE
            setButtonInteraction(true)
            Toast.makeText(this, "Unable to create Recurring giving, please try again later.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shared callback for both recurring paths. Controls and progress reset before the outcome is
     * checked, so after a failure they are back on for a retry.
     */
    private fun handleRecurringPaymentResponse(result: Result<CreateRecurringPaymentResponse, ApiError>) {
        setButtonInteraction(true)
        binding.giveConfirm.progressBarCyclic.visibility = View.GONE
        when (result) {
            is Success -> {
                // Display success message & finish
                Toast.makeText(this, "Thank you for giving!", Toast.LENGTH_LONG).show()
                finish()
            }
            is Failure -> {
                Toast.makeText(this, "There was an error. Please try again...", Toast.LENGTH_SHORT).show()
                Log.d("ERROR", "Error setting up recurring giving: ${result.error.details}")
            }
        }

    }
    //endregion Giving Processing Methods

    private fun setButtonInteraction(enabled: Boolean) {
        // Turns the confirm panel's process, Google Pay, method, fund and interval controls off or
        // on as one group.
        binding.giveConfirm.processButton.isEnabled = enabled
        binding.giveConfirm.giveGooglePay.googlePayButtonWrapper.isEnabled = enabled
        binding.giveConfirm.givingMethodButton.isEnabled = enabled
        binding.giveConfirm.fundButton.isEnabled = enabled
        binding.giveConfirm.intervalButton.isEnabled = enabled
    }


    /**
     * Only LOAD_PAYMENT_DATA_REQUEST_CODE is handled here; other request codes get only the
     * superclass handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            LOAD_PAYMENT_DATA_REQUEST_CODE -> {
                when (resultCode) {
                    // Payment data goes on to handleGooglePayResult, which starts the charge, so
                    // the controls stay off for that request.
                    Activity.RESULT_OK -> {
                        // value passed in AutoResolveHelper
                        data?.let { intent ->
                            handleGooglePayResult(intent)
                        }
                    }
                    AutoResolveHelper.RESULT_ERROR -> {
                        // Log the status for debugging.
                        // Generally, there is no need to show an error to
                        // the user as the Google Payment API will do that.
                        val status = AutoResolveHelper.getStatusFromIntent(data)

                        Log.d("GooglePayStatus", status.toString())
                        setButtonInteraction(true)
                    }
                    else -> {
                        // The sheet was closed: the controls come back for another try.
                        setButtonInteraction(true)
                    }
                }
            }
        }
    }

    /**
     * Stores the amount and fund in fields because handleGooglePayResult reads them from there
     * once the sheet returns. resolveTask shows the Google Pay sheet and delivers its outcome to
     * onActivityResult with LOAD_PAYMENT_DATA_REQUEST_CODE.
     */
    private fun payWithGoogle(amountCents: Int, selectedFundId: Int?) {
        this.amountCents = amountCents
        // A null fund keeps the current selection.
        if (selectedFundId != null) this.selectedFundId = selectedFundId

        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(createPaymentDataRequest(amountCents)),
            this,
            LOAD_PAYMENT_DATA_REQUEST_CODE
        )
    }

    /**
     * Asynchronous: both flags are written only in the completion listener, so anything running
     * before it completes sees them false.
     */
    private fun isReadyToGooglePay() {
        val request = createIsReadyToPayRequest()
        val task = paymentsClient.isReadyToPay(request)

        task.addOnCompleteListener {
            try {
                completedGoogleSetup = it.isSuccessful
                // it.result is read only once isSuccessful is true, through the short-circuit &&.
                isReadyForGooglePay = it.isSuccessful && it.result == true
            } catch (exception: ApiException) {
                Log.d("Failure", exception.toString())
            }
        }
    }

    /**
     * Declares the same card auth methods and networks as createPaymentDataRequest, without a
     * tokenization specification.
     */
    private fun createIsReadyToPayRequest(): IsReadyToPayRequest {
        val googlePayConfig = JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)
            .put(
                "allowedPaymentMethods", JSONArray()
                    .put(
                        JSONObject()
                            .put("type", "CARD")
                            .put(
                                "parameters",
                                JSONObject()
                                    .put(
                                        "allowedAuthMethods", JSONArray()
                                            .put("PAN_ONLY")
                                            .put("CRYPTOGRAM_3DS")
                                    )
                                    .put(
                                        "allowedCardNetworks",
                                        JSONArray()
                                            .put("AMEX")
                                            .put("DISCOVER")
                                            .put("MASTERCARD")
                                            .put("VISA")
                                    )
                            )
                    )
            )

        return IsReadyToPayRequest.fromJson(googlePayConfig.toString())
    }

    /**
     * Builds a Google Pay API version 2.0 request for a single CARD method with a final USD total.
     */
    private fun createPaymentDataRequest(amountCents: Int): PaymentDataRequest {
        // Tokenization comes from Stripe's GooglePayConfig, which depends on the Stripe
        // configuration set in onCreate, so that setup has to run before any payment request.
        val cardPaymentMethod = JSONObject()
            .put("type", "CARD")
            .put(
                "parameters",
                JSONObject()
                    .put(
                        "allowedAuthMethods", JSONArray()
                            .put("PAN_ONLY")
                            .put("CRYPTOGRAM_3DS")
                    )
                    .put(
                        "allowedCardNetworks",
                        JSONArray()
                            .put("AMEX")
                            .put("DISCOVER")
                            .put("MASTERCARD")
                            .put("VISA")
                    )
            )
            .put("tokenizationSpecification", GooglePayConfig(this).tokenizationSpecification)

        // totalPrice is a decimal string: 2550 cents becomes "25.50" through movePointLeft(2).
        val paymentDataRequest = JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)
            .put(
                "allowedPaymentMethods",
                JSONArray().put(cardPaymentMethod)
            )
            .put(
                "transactionInfo", JSONObject()
                    .put("totalPrice", BigDecimal(amountCents).movePointLeft(2).toPlainString())
                    .put("totalPriceStatus", "FINAL")
                    .put("currencyCode", "USD")
            )
            .put(
                "merchantInfo", JSONObject()
                    .put("merchantName", "Sandals Church")
            )
        return PaymentDataRequest.fromJson(paymentDataRequest.toString())
    }

    /**
     * The Stripe token id may be null; both paths then fall back to the saved default card.
     */
    private fun handleGooglePayResult(data: Intent) {
        PaymentData.getFromIntent(data)?.let { paymentData ->
            val json = JSONObject(paymentData.toJson())
            val googlePayResult = GooglePayResult.fromJson(json)
            val tokenId = googlePayResult.token?.id

            // Routes by the current interval, as the process button does.
            if (interval == IntervalOptions.ONCE) {
                processGift(amountCents, selectedFundId, tokenId)
            } else {
                processRecurringGivingRequest(amountCents, selectedFundId, dayOfPayment, tokenId)
            }

        }
    }

}
