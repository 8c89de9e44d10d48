/*
 * Serializable result of a giving-statement download, with an optional error text.
 */
package com.seldedor.android

import kotlinx.serialization.Serializable

@Serializable class GivingStatementResponse (
    val downloadSuccessful: Boolean,
    val errorMessage: String? = null
)
