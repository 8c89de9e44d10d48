/*
 * Describes one sermon as parsed from JSON by either kotlinx.serialization or Gson. Paired
 * annotations map the keys raw_date, desc and outline-v2 onto Kotlin property names, and the class
 * also implements Java serialization.
 */
package com.seldedor.android

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, rawDate, duration and outlineV2 default to null when their keys are
 * missing. sermonDescription and outlineV2 can be reassigned after parsing.
 */
@Serializable
class SermonOutlineInfo (val title: String,
                         val date: String,
                         @SerialName("raw_date")
                         @SerializedName("raw_date")
                         val rawDate: String? = null,
                         val id: Int,
                         val series: String,
                         val cover: String,
                         val duration: Int? = null,
                         val media: String,
                         val youtube_id: String,
                         @SerialName("desc")
                         @SerializedName("desc")
                         var sermonDescription: String,
                         @SerializedName("outline")
                         val outline: String,
                         @SerialName("outline-v2")
                         @SerializedName("outline-v2")
                         var outlineV2: String? = null) : java.io.Serializable {
}
