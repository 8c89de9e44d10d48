/*
 * Code-request reply; the JSON key formatted_phone fills formattedPhone.
 */
package com.seldedor.android

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CodeRequestResponse (
    @SerialName("formatted_phone")
    val formattedPhone: String
)
