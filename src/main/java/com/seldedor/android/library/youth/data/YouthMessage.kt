/*
 * Models a youth message decoded from JSON by kotlinx.serialization, also implementing
 * java.io.Serializable so instances fit APIs that require it.
 */
package com.seldedor.android.library.youth.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key must appear; outlineHtml alone may be null.
 */
@Serializable
class YouthMessage(
    val id: Int,
    val title: String,
    val date: String,
    val image: String,
    @SerialName("hls_url") val hlsUrl: String,
    @SerialName("outline_html") val outlineHtml: String?,
    @SerialName("response_items") val responseItems: List<YouthMessageResponseItems>,
) : java.io.Serializable {

    /**
     * Pairs a string id with prompt text.
     */
    @Serializable
    class YouthMessageResponseItems(
        val id: String,
        val prompt: String,
    ) : java.io.Serializable
}
