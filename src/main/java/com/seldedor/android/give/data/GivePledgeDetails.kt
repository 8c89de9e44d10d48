/*
 * Describes a pledge decoded from JSON, with amounts as doubles and campaign dates kept as
 * unparsed strings.
 */
package com.seldedor.android.give.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Progress comes precomputed from the JSON rather than derived from the amounts here.
 */
@Serializable
class GivePledgeDetails(
    val id: String,
    val name: String,
    @SerialName("amount_pledged")
    val amountPledged: Double,
    @SerialName("amount_given")
    val amountGiven: Double,
    @SerialName("campaign_start")
    val campaignStart: String,
    @SerialName("campaign_end")
    val campaignEnd: String,
    @SerialName("campaign_progress")
    val campaignProgress: Double
) : java.io.Serializable
