package com.seldedor.android

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reply to a phone change request. Required JSON key "formatted_phone", the new number as the
 * server formats it.
 */
@Serializable
class PhoneUpdateResponse (
    @SerialName("formatted_phone")
    val formattedPhone: String
)
