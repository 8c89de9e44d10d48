/*
 * Lets the user edit an existing recurring gift that arrives as the "recurringItem" intent extra,
 * and then save it or cancel it through SCApi. onCreate fills the form and the shared fields
 * (amount, card, interval, payment day, fund name, status). The amount watcher and the
 * payment-method screen update those fields as the user works. updateText builds the summary from
 * the fields, and saveRecurringItemInfo sends them. onResume runs after onCreate and again after
 * the picker returns, and it decides which card is shown and sent.
 */
package com.seldedor.android.give.setup

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.seldedor.android.BaseActivity
import com.seldedor.android.Failure
import com.seldedor.android.GivePaymentMethodsActivity
import com.seldedor.android.R
import com.seldedor.android.SCApi
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser2
import com.seldedor.android.Success
import com.seldedor.android.databinding.GiveRecurringEditFormBinding
import com.seldedor.android.give.data.GiveSubscriptionDetails
import com.seldedor.android.give.data.GiveSubscriptionStatus
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.roundToInt

class GiveRecurringEditActivity : BaseActivity() {

    private lateinit var binding: GiveRecurringEditFormBinding
    /**
     * Card that the save sends; it stays null until a stored card matches the API description or
     * the picker is used, and saving is refused while it is null.
     */
    private var card: SCUser2.PaymentCardDetails? = null
    /**
     * Amount in dollars, set from amountCents in onCreate and from the parsed digits on each edit;
     * 2550 cents gives 25.5.
     */
    private var amount: Float? = null
    private var recurringItemId: String = ""
    private var fundName: String? = null
    private var intervalPeriod: String? = null
    private var paymentDay: String? = null
    /**
     * Button label built from the API card description, shown only when no stored card matched.
     */
    private var apiCardDescription: String = ""
    /**
     * Set when the API names a card brand but no stored card matches; while it is true, onResume
     * keeps the current card instead of taking the default card.
     */
    private var usingGooglePayCard: Boolean = false
    /**
     * Until the picker has been opened, onResume keeps the card matched in onCreate rather than
     * the user's default card.
     */
    private var cardPickerButtonClicked = false
    private var isActivePayment = true

    /**
     * Only the "clickedCard" extra is read here; any value other than "googlePay", including a
     * missing one, clears usingGooglePayCard. The chosen card itself is read later in onResume
     * from SCUser2.defaultCard.
     */
    private val updateCardLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val returnValue = result.data?.getStringExtra("clickedCard")
                // check if user picked the Google Pay option in the payment methods screen
                if (returnValue?.equals("googlePay") == true) {
                } else {
                    this.usingGooglePayCard = false
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = GiveRecurringEditFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Digits only; MoneyTextWatcher turns the digit string into a currency amount on every
        // edit.
        binding.amountToDonate.inputType = InputType.TYPE_CLASS_NUMBER
        binding.amountToDonate.addTextChangedListener(MoneyTextWatcher(binding.amountToDonate))

        // Fill in current information form
        val recurringInfo = intent.getSerializableExtra("recurringItem") as GiveSubscriptionDetails
        val formatter = DecimalFormat("0.00")
        fundName = SCCommon.getGivingFundName(recurringInfo.fundId)
        binding.fundText.text = fundName

        // Need to add Period and Payment day descriptor
        var paymentDescriptor: String
        // "week" gives a weekday phrase such as "Weekly on Monday". Any other interval gives a day
        // of the month, so "month" becomes "Monthly on the " followed by the suffixed day.
        if (recurringInfo.interval == "week") {
            intervalPeriod = recurringInfo.interval
            paymentDescriptor = "on " + SCCommon.formatDate(recurringInfo.paymentAnchor, "EEEE")
            paymentDay = paymentDescriptor
            binding.intervalText.text = "${recurringInfo.interval.replaceFirstChar { it.titlecase() }}ly $paymentDescriptor"
        } else {
            intervalPeriod = recurringInfo.interval
            // The "dd" pattern gives a two-digit day such as "03", which toInt turns into 3 before
            // the suffix is added.
            paymentDescriptor = "on the " + SCCommon.formatDate(recurringInfo.paymentAnchor, "dd").toInt().let { SCCommon.getDayOfMonthSuffix(it) }
            paymentDay = paymentDescriptor
            binding.intervalText.text = "${recurringInfo.interval.replaceFirstChar { it.titlecase() }}ly $paymentDescriptor"
        }

        amount = recurringInfo.amountCents.div(100f)
        // The watcher is already attached, so this text is reformatted at once: "$25.50" is
        // stripped to "2550", amount becomes 25.5 again, and the field shows the locale's currency
        // form.
        binding.amountToDonate.setText("$" + formatter.format(amount), TextView.BufferType.EDITABLE)
        recurringItemId = recurringInfo.id

        // Card Description, check if card number is present
        if (recurringInfo.cardDescription?.lowercase()?.contains("amex|mastercard|discover|visa".toRegex()) == true) {
            val cardDescriptor = recurringInfo.cardDescription.split(" ")
            val cardBrand = cardDescriptor[0]
            val cardLast4 = cardDescriptor.getOrNull(1)?.takeLast(4)

            apiCardDescription = "Using $cardBrand" + (cardLast4?.let { " ending in $it" } ?: "")
            // Find Card based on last4 and brand
            for (cardObj in SCUser2.cards) {
                if (cardObj.last4 == cardLast4 && cardObj.brand == cardBrand) {
                    card = cardObj
                    break
                }
            }
            // this is probably google pay card if null
            if (card == null) {
                usingGooglePayCard = true
            }
        }

        // Check if recurring payment is in a stopped or paused state
        isActivePayment = recurringInfo.status !in listOf(GiveSubscriptionStatus.UNPAID, GiveSubscriptionStatus.PAST_DUE)

        updateText()

        binding.choosePaymentMethod.setOnClickListener {
            cardPickerButtonClicked = true
            val intent = Intent(this, GivePaymentMethodsActivity::class.java)
            // Google Pay is not offered here, so the picker returns a stored card.
            intent.putExtra("allowGooglePay", false)
            updateCardLauncher.launch(intent)
        }

        binding.saveRecurringButton.setOnClickListener {
            // Minimum gift check; amount was set in onCreate, so the non-null assertion holds.
            if (amount!! < 1.00f) {
                    Toast.makeText(this, "Please choose an amount of at least $1.00", Toast.LENGTH_LONG).show()
            } else {
                saveRecurringItemInfo()
            }
        }

        binding.cancelRecurringPaymentButton.setOnClickListener {
            // Only "Yes" starts the cancellation; "No" just closes the dialog.
            AlertDialog.Builder(this, R.style.AlertDialog)
                    .setTitle("Really Cancel?")
                    .setMessage("Are you sure you want to cancel this Recurring Giving?")
                    .setPositiveButton("Yes") {_: DialogInterface, _: Int -> cancelRecurringItem()}
                    .setNegativeButton("No", null)
                    .setIcon(R.drawable.ic_error)
                    .show()
        }
    }

    override fun onResume() {
        super.onResume()

        val selectedDefault = SCUser2.defaultCard

        // Compare to card selected in activity - compare based on card id
        if (cardPickerButtonClicked && card?.id != selectedDefault?.id && !usingGooglePayCard) {
            card = selectedDefault
        }

        // With no card, the label is the API description, for example "Using Visa ending in 4242",
        // or a generic prompt when the description is empty.
        if (card == null) {
            // Set the button text to the detected card from Give API, or the generic update Payment method
            binding.choosePaymentMethod.text = if (apiCardDescription.length > 0) apiCardDescription else "Update Payment Method"
        } else {
            // Set the button text to the default card or the user-selected card if they have multiple cards
            binding.choosePaymentMethod.text = "Using ${card?.brand} ending in ${card?.last4}" + if (!isActivePayment) " \u26a0\ufe0f" else ""

        }
        if (!isActivePayment) {
            // recurring payment status isn't good - ask user to update card
            binding.paymentMethodUpdateMessage.visibility = View.VISIBLE
        }
    }

    private fun saveRecurringItemInfo() {
        // Both buttons stay disabled while the request runs, so it cannot be sent twice; they are
        // enabled again on failure or when there is no card to send.
        binding.cancelRecurringPaymentButton.isEnabled = false
        binding.saveRecurringButton.isEnabled = false
        binding.progressBarCyclic.visibility = View.VISIBLE

        if (amount != null && card != null) {
            // Dollars are sent as whole cents: 25.5 times 100 rounds to 2550, and the rounding
            // absorbs float error such as 2549.9999.
            SCApi.updateRecurringPayment(recurringItemId, (amount!!*100).roundToInt(), card!!.id) {
                when (it) {
                    is Success -> {
                        Toast.makeText(this, "Recurring Giving Updated", Toast.LENGTH_LONG).show()
                        Log.d("SUCCESS", "Updated Item")
                        binding.progressBarCyclic.visibility = View.GONE
                        // On success, the screen closes and control goes back to the previous
                        // screen.
                        onBackPressed()
                    }
                    is Failure -> {
                        Toast.makeText(this, "Error updating... Please try again", Toast.LENGTH_LONG).show()
                        Log.d("ERROR", "Error updating item, ${it.error}")
                        binding.cancelRecurringPaymentButton.isEnabled = true
                        binding.saveRecurringButton.isEnabled = true
                        binding.progressBarCyclic.visibility = View.GONE
                    }
                }
            }
        } else {
            Toast.makeText(this, "Please select a payment method", Toast.LENGTH_LONG).show()
            binding.cancelRecurringPaymentButton.isEnabled = true
            binding.saveRecurringButton.isEnabled = true
            binding.progressBarCyclic.visibility = View.GONE
        }
    }

    /**
     * Uses the same pattern as the save: both buttons are disabled and the spinner is shown until
     * the callback, and they are enabled again only on failure.
     */
    private fun cancelRecurringItem() {
        binding.cancelRecurringPaymentButton.isEnabled = false
        binding.saveRecurringButton.isEnabled = false
        binding.progressBarCyclic.visibility = View.VISIBLE

        SCApi.cancelRecurringPayment(recurringItemId) {
            when (it) {
                is Success -> {
                    Toast.makeText(this, "Recurring Giving Cancelled", Toast.LENGTH_LONG).show()
                    Log.d("SUCCESS", "Deleted Item")
                    binding.progressBarCyclic.visibility = View.GONE
                    onBackPressed()
                }
                is Failure -> {
                    Toast.makeText(this, "Error deleting... Please try again", Toast.LENGTH_LONG).show()
                    Log.d("ERROR", "Error deleting item ${it.error}")
                    binding.cancelRecurringPaymentButton.isEnabled = true
                    binding.saveRecurringButton.isEnabled = true
                    binding.progressBarCyclic.visibility = View.GONE
                }
            }
        }
    }

    private fun updateText() {
        val formatter = DecimalFormat("0.00")
        // Produces text such as "Automatically give $25.50 every month on the … to <fund>."; it
        // runs in onCreate and after each amount edit.
        binding.recurringGivingDescription.text = "Automatically give $" + formatter.format(amount) + " every " + intervalPeriod?.lowercase() + " ${paymentDay} to $fundName."
    }

    inner class MoneyTextWatcher(editText: EditText) : TextWatcher {
        /**
         * A weak reference keeps the watcher from holding the field alive; afterTextChanged does
         * nothing once the field is gone.
         */
        private val editTextWeakReference: WeakReference<EditText?> = WeakReference(editText)
        override fun afterTextChanged(editable: Editable) {
            val editText = editTextWeakReference.get() ?: return
            val s = editable.toString()
            if (s.isEmpty()) return
            // The watcher is detached while it rewrites the text, so its own setText does not call
            // afterTextChanged again.
            editText.removeTextChangedListener(this)
            // All non-digits are dropped and the digits are read as cents: "$12.345" becomes
            // "12345", which is 123.45. Each new digit therefore shifts the amount one place left.
            val cleanString = s.replace("\\D".toRegex(), "")
            val parsed = BigDecimal(cleanString)
                .setScale(2, BigDecimal.ROUND_FLOOR)
                .divide(BigDecimal(100), BigDecimal.ROUND_FLOOR)
            val formatted = NumberFormat.getCurrencyInstance().format(parsed)
            // Keeps amount in sync with the shown text for the summary and the save; it is read
            // from the number itself, as the text's symbol and separators follow the locale.
            amount = parsed.toFloat()
            editText.setText(formatted)
            // Puts the cursor at the end, so the next digit is appended to the cents.
            editText.setSelection(formatted.length)
            editText.addTextChangedListener(this)
            updateText()
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {}

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {}
    }
}
