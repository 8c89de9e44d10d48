/*
 * Describes one sermon series decodable by either kotlinx.serialization or Gson, with paired
 * annotations mapping snake_case keys onto the Kotlin properties.
 */
package com.seldedor.android

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.ArrayList

/**
 * Under kotlinx, absent image keys decode as null and an absent sermons key becomes an empty list.
 */
@Serializable
class SermonSeries(
    val title: String,
    @SerialName("description") @SerializedName("description") val description: String,
    @SerialName("num_sermons") @SerializedName("num_sermons") val numSermons: Int,
    @SerialName("image_sd") @SerializedName("image_sd") val imageSD: String? = null,
    @SerialName("image_hd") @SerializedName("image_hd") val imageHD: String? = null,
    @SerialName("feed_url") @SerializedName("feed_url") val sermonFeedUrl: String,
    val date: String,
    var sermons: ArrayList<SermonOutlineInfo> = arrayListOf()
) : java.io.Serializable
