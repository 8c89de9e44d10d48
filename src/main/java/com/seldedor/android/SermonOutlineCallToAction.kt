/*
 * Call-to-action text and button link, serializable through kotlinx.serialization and Java
 * serialization.
 */
package com.seldedor.android

import kotlinx.serialization.Serializable

@Serializable
class SermonOutlineCallToAction(
    val heading: String,
    val subheading: String,
    val button_text: String,
    val button_url: String) : java.io.Serializable {
}
