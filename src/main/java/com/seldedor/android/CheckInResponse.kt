/*
 * Check-in reply whose only content is a message string.
 */
package com.seldedor.android

import kotlinx.serialization.Serializable

@Serializable
class CheckInResponse (
    val message: String
)
