/*
 * Holds one growth path's texts, video URL and steps, with the same snake_case JSON keys set for
 * both Gson and kotlinx.serialization.
 */
package com.seldedor.android.more.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Java serialization of an instance also needs GrowthPathStep to be serializable.
 */
@Serializable
class GrowthPath(
    val name: String,
    val overview: String,
    @SerializedName("video_hls_url")
    @SerialName("video_hls_url")
    val videoHlsUrl: String,
    @SerializedName("steps_overview")
    @SerialName("steps_overview")
    val stepsOverview: String,
    val disclaimer: String,
    val steps: Array<GrowthPathStep>
) : java.io.Serializable
