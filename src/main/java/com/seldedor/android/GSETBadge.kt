/*
 * Serializable record describing one badge and the days needed to complete it.
 */
package com.seldedor.android

import java.io.Serializable

class GSETBadge(
	val id: Int,
	val title: String,
	val daysRequiredToComplete: Int,
	val description: String,
	val filename: String
) : Serializable {
}
