/*
 * Holds a decoded give-details reply as three lists, payments, subscriptions and pledges, each
 * deserialized by kotlinx.serialization into its own type.
 */
package com.seldedor.android

import com.seldedor.android.give.data.GivePaymentDetails
import com.seldedor.android.give.data.GivePledgeDetails
import com.seldedor.android.give.data.GiveSubscriptionDetails
import kotlinx.serialization.Serializable

@Serializable
class GiveDetailsResponse(
    val payments: List<GivePaymentDetails>,
    val subscriptions: List<GiveSubscriptionDetails>,
    val pledges: List<GivePledgeDetails>
)
