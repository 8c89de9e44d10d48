/*
 * Check-in request body: a type string and string-to-string detail pairs.
 */
package com.seldedor.android

import kotlinx.serialization.Serializable

@Serializable
class CheckInParams (
    val type: String,
    val details: Map<String, String>
)
