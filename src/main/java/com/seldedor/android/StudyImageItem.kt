/*
 * Holds a study's image data, serializable through both kotlinx.serialization and Java
 * serialization.
 */
package com.seldedor.android

import kotlinx.serialization.Serializable

@Serializable
data class StudyImageItem(
    val coverArt: String,
    val background: String,
    val isDarkBackground: Boolean
) : java.io.Serializable
