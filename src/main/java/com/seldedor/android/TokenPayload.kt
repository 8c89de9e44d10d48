/*
 * Declares the serializable token payload, mapping JSON field profile_id to profileId.
 */
package com.seldedor.android

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TokenPayload(
    @SerialName("profile_id") val profileId: String,
    val exp: Long
)
