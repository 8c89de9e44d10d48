/*
 * Models one recurring giving subscription decoded from JSON, mapping snake_case keys to
 * properties, and also implements java.io.Serializable.
 */
package com.seldedor.android.give.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so every key must appear in the decoded JSON; card_desc alone
 * may be null.
 */
@Serializable
class GiveSubscriptionDetails(
    val id: String,
    val interval: String,
    @SerialName("payment_anchor_time") val paymentAnchor: String,
    @SerialName("amount_cents") val amountCents: Int,
    @SerialName("card_desc") val cardDescription: String?,
    @SerialName("fund_id") val fundId: Int,
    val status: GiveSubscriptionStatus,
) : java.io.Serializable
