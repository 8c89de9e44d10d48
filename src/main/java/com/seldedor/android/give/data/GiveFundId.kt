/*
 * Holds a fund's name and numeric id, decoded from the JSON key fund_id.
 */
package com.seldedor.android.give.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GiveFundId(
    val name: String,
    @SerialName("fund_id")
    val fundId: Int
) : java.io.Serializable
