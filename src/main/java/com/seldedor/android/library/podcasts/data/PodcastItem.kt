/*
 * Holds one podcast episode decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * properties.
 */
package com.seldedor.android.library.podcasts.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only youtubeId may be missing from the input; any other absent field makes decoding fail.
 */
@Serializable
data class PodcastItem(
    var id: Int,
    val title: String,
    val guid: String,
    @SerialName("published_date") val publishedDate: String,
    val slug: String,
    @SerialName("youtube_id") val youtubeId: String? = null,
    val description: String,
    @SerialName("media_url") val mediaUrl: String,
    @SerialName("cover_image") val coverImage: String,
    val duration: String,
): java.io.Serializable
