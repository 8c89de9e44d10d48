/*
 * Describes one decoded post: its image link and pixel size, title, web link and optional HTML
 * content.
 */
package com.seldedor.android.give.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * htmlContent defaults to null, so input that lacks that key still decodes.
 */
@Serializable
class GivePostItem (
    @SerialName("img_url")
    var imageUrl: String,

    @SerialName("title")
    var postTitle: String,

    @SerialName("img_width")
    var imageWidth: Int,

    @SerialName("img_height")
    var imageHeight: Int,

    @SerialName("web_url")
    var postUrl: String,

    @SerialName("extended_html_content")
    var htmlContent: String? = null
) : java.io.Serializable
