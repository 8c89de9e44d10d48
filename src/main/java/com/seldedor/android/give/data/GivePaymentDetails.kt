/*
 * Describes one payment decoded from JSON, with snake_case keys mapped onto the Kotlin properties.
 */
package com.seldedor.android.give.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The amount stays in whole cents (1250 for 12.50), and the receipt URL may be null.
 */
@Serializable
class GivePaymentDetails(
    @SerialName("payment_id")
    val id: Int,
    @SerialName("transaction_time")
    val date: String,
    @SerialName("amount_cents")
    val amountCents: Int,
    val description: String,
    val origin: String,
    @SerialName("receipt_url")
    val receiptUrl: String?
) : java.io.Serializable
