/*
 * Lists the subscription states, each decoded from the lowercase string in its @SerialName.
 */
package com.seldedor.android.give.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class GiveSubscriptionStatus {
    @SerialName("active")
    ACTIVE,

    @SerialName("past_due")
    PAST_DUE,

    @SerialName("canceled")
    CANCELED,

    @SerialName("unpaid")
    UNPAID,

    /**
     * UNKNOWN matches only the literal "unknown"; an unrecognized status string is not mapped here
     * automatically.
     */
    @SerialName("unknown")
    UNKNOWN,
}
