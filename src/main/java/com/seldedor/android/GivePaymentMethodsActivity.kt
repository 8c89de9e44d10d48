/*
 * Shows a picker of payment methods: an optional Google Pay row, an add-card row, and one row per
 * saved card. Choosing Google Pay or a card writes the choice into SCUser2.settings, saves it, and
 * finishes with RESULT_OK and a "clickedCard" extra. The extra holds either "googlePay" or the
 * card id. Card rows are rebuilt from SCUser2.cards on every onStart, so coming back from the
 * add-card screen refreshes the list without reading that screen's result. Deleting a card asks
 * for confirmation, removes the card from SCUser2.settings.cards, moves the default if needed,
 * saves, and rebuilds the rows.
 */
package com.seldedor.android

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog

import com.seldedor.android.databinding.GivePaymentMethodsBinding

class GivePaymentMethodsActivity : BaseActivity() {
    private lateinit var binding: GivePaymentMethodsBinding

    public val ADD_CARD_REQUEST_CODE = 1

    // The card list is rebuilt in onStart, so the result itself is not used here
    private val startForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        result.resultCode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GivePaymentMethodsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The Google Pay row is shown only when the caller passes "allowGooglePay" as true; a
        // missing extra counts as false.
        val allowGooglePay = intent.getBooleanExtra("allowGooglePay", false)
        if (!allowGooglePay) {
            binding.googlePayItem.visibility = View.GONE
        }

        binding.googlePayItem.setOnClickListener(View.OnClickListener {
            // Indicate that Google Pay was chosen
            SCUser2.settings.usingGooglePay = true
            SCUser2.save(this)

            // Return to the Give activity
            val newIntent = Intent()
            newIntent.putExtra("clickedCard", "googlePay")
            setResult(RESULT_OK, newIntent)
            finish()
        })

        binding.addCardItem.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, GiveAddCardActivity::class.java)
            startForResult.launch(intent)
        })
    }

    override fun onStart() {
        super.onStart()

        // Add the existing cards
        addUserCardsToList()
    }

    private fun addUserCardsToList() {
        // The container is cleared first because this runs on every onStart; without it, each
        // return to the screen would append a duplicate set of rows.
        binding.cardContainer.removeAllViews()
        for (card in SCUser2.cards) {
            addCardToList(card)
        }
    }

    private fun addCardToList(card: SCUser2.PaymentCardDetails) {
        val cardFrameLayout = FrameLayout(this)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(SCCommon.px(10), 0, SCCommon.px(10), SCCommon.px(4))
        cardFrameLayout.layoutParams = params
        val typedValue = TypedValue()
        // The row background comes from the theme's secondaryBackGroundColor attribute, so it
        // follows whichever theme is active.
        theme.resolveAttribute(R.attr.secondaryBackGroundColor, typedValue, true)
        cardFrameLayout.setBackgroundColor(typedValue.data)
        cardFrameLayout.setPadding(
            SCCommon.px(0),
            SCCommon.px(0),
            SCCommon.px(0),
            SCCommon.px(0)
        )
        cardFrameLayout.setOnClickListener(View.OnClickListener {
            // Indicate that a specific card was chosen
            SCUser2.settings.defaultCardId = card.id
            SCUser2.settings.usingGooglePay = false
            SCUser2.save(this)

            // Return to the Give activity
            val newIntent = Intent()
            newIntent.putExtra("clickedCard", card.id)
            setResult(RESULT_OK, newIntent)
            finish()
        })


        val text = TextView(this)


        val textParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        textParams.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        text.layoutParams = textParams
        text.setPadding(SCCommon.px(20), SCCommon.px(20), SCCommon.px(20), SCCommon.px(20))
        // For example, brand "Visa" and last4 "4242" give "Visa ending in 4242".
        text.text = card.brand + " ending in " + card.last4

        val deleteButton = ImageButton(this)
        // The button has a fixed size from SCCommon.px and sits on the right edge of the same
        // FrameLayout as the left-aligned text.
        val deleteButtonParams =
            FrameLayout.LayoutParams(SCCommon.px(60), SCCommon.px(48))
        deleteButtonParams.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        deleteButtonParams.setMargins(0, SCCommon.px(0), 0, 0)
        deleteButton.layoutParams = deleteButtonParams

        deleteButton.setImageResource(R.drawable.ic_close_black)
        deleteButton.setBackgroundColor(Color.TRANSPARENT)
        deleteButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        deleteButton.setPadding(
            SCCommon.px(0),
            SCCommon.px(16),
            SCCommon.px(0),
            SCCommon.px(16)
        )
        // The icon is dimmed to 30% opacity.
        deleteButton.alpha = 0.3f

        deleteButton.setOnClickListener(View.OnClickListener {
            val builder = AlertDialog.Builder(this, R.style.AlertDialog)
            builder.setTitle("Really Delete Card?")
            builder.setMessage("Are you sure you want to delete this card?")
            builder.setPositiveButton("YES") { dialog, which ->
                // Remove the card that was selected with this specific ID

                var cardToRemove : SCUser2.PaymentCardDetails? = null
                // Cards are matched by id; the loop does not stop early, so if several share the
                // id, the last one found is removed.
                for (savedCard in SCUser2.settings.cards) {
                    if (savedCard.id == card.id) {
                        cardToRemove = savedCard
                    }
                }

                // If no saved card has this id, nothing is removed, saved or redrawn.
                if (cardToRemove !== null) {
                    SCUser2.settings.cards.remove(cardToRemove)

                    // When the deleted card was the default, the first remaining card becomes the
                    // default, or null if none are left. For example, deleting default A from [A,
                    // B] makes B the default.
                    if (SCUser2.settings.defaultCardId == cardToRemove.id) {
                        SCUser2.settings.defaultCardId = if (SCUser2.settings.cards.size > 0) {
                            SCUser2.settings.cards[0].id
                        } else {
                            null
                        }
                    }

                    SCUser2.save(this)
                    // The rows are rebuilt after saving so the deleted card disappears right away.
                    addUserCardsToList()
                }
            }
            // Cancel only logs; the dialog closes without changing anything.
            builder.setNeutralButton("Cancel") { dialog: DialogInterface, which: Int ->
                Log.d(
                    "TMR",
                    "Nevermind!"
                )
            }
            builder.create().show()


        })


        cardFrameLayout.addView(text)
        cardFrameLayout.addView(deleteButton)

        binding.cardContainer.addView(cardFrameLayout)
    }
}
