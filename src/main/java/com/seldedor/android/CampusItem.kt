/*
 * Serializable campus record whose shortDesc property is read from and written to the short_desc
 * key.
 */
package com.seldedor.android

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
class CampusItem(var slug:String, var name:String, @SerialName("short_desc") var shortDesc:String) {
}
