/*
 * Collects a card's number, expiry and CVC, checks them locally, turns them into a Stripe card
 * token, and then registers that token through SCApi.addPaymentCard. onCreate must run before
 * addButtonPressed so that binding exists. On success the returned card is added to SCUser2, made
 * the default and saved before the activity finishes with RESULT_OK. On a Stripe error or an SCApi
 * failure, the button and spinner are restored so the user can retry.
 */
package com.seldedor.android

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.seldedor.android.databinding.GiveAddCardBinding
import com.seldedor.android.util.FourDigitCardFormatWatcher
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token

class GiveAddCardActivity : BaseActivity() {
    private lateinit var binding: GiveAddCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = GiveAddCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.cardNumberInput.addTextChangedListener(FourDigitCardFormatWatcher())
    }

    /**
     * Each failed check shows a toast and returns before any network call, and the checks run in
     * order: blank fields, then month, then year.
     */
    fun addButtonPressed(view: View) {
        if (binding.cardNumberInput.text!!.isBlank()
            || binding.expMoInput.text!!.isBlank()
            || binding.expYrInput.text!!.isBlank()
            || binding.cvcInput.text!!.isBlank()) {
            Toast.makeText(this, "⚠️ Please fill in all fields", Toast.LENGTH_SHORT).show()
            return
        }

        val expMo = try {
            binding.expMoInput.text.toString().toInt()
        } catch (e: NumberFormatException) {
            Toast.makeText(this, "⚠️ Please check the expire month field", Toast.LENGTH_SHORT)
                .show()
            return
        }

        // Two-digit years are treated as 20xx
        var expYr = try {
            binding.expYrInput.text.toString().toInt()
        } catch (e: NumberFormatException) {
            Toast.makeText(this, "⚠️ Please check the expire year field", Toast.LENGTH_SHORT)
                .show()
            return
        }
        // For example, 27 becomes 2027, while 2027 is left unchanged.
        if (expYr < 2000) {
            expYr += 2000
        }

        // Whitespace is stripped from the card number before it goes to Stripe, so "4242 4242" is
        // sent as "42424242".
        val params = CardParams(
            binding.cardNumberInput.text!!.filterNot { it.isWhitespace() }.toString(),
            expMo,
            expYr,
            binding.cvcInput.text.toString()
        )

        val stripe = Stripe(this, SCCommon.stripePubKey)

        // The button stays disabled until one of the callbacks finishes, so a second press cannot
        // start another token request.
        binding.addButton.isEnabled = false
        binding.progressBarCyclic.visibility = View.VISIBLE

        stripe.createCardToken(params, callback = object: ApiResultCallback<Token> {
            override fun onSuccess(result: Token) {
                val tokenId = result.id
                SCApi.addPaymentCard(tokenId) { addCardResult ->
                    when (addCardResult) {
                        is Success -> {
                            // The default card id is set before save, so the stored settings
                            // include the new default.
                            SCUser2.addCard(addCardResult.value.card)
                            // then set it as default
                            SCUser2.settings.defaultCardId = addCardResult.value.card.id
                            SCUser2.save(this@GiveAddCardActivity)

                            binding.progressBarCyclic.visibility = View.GONE

                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        is Failure -> {
                            // Re-enabling the button here and in onError lets the user retry after
                            // either failure.
                            binding.addButton.isEnabled = true
                            binding.progressBarCyclic.visibility = View.GONE
                            SCAnalytics.nonFatalLog("Error on add-card.php")
                            Toast.makeText(
                                this@GiveAddCardActivity,
                                "Sorry, there was an error. Please try again or contact web@church.example",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }

            override fun onError(e: Exception) {
                binding.addButton.isEnabled = true
                binding.progressBarCyclic.visibility = View.GONE
                Toast.makeText(this@GiveAddCardActivity, e.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
