/*
 * Holds one growth path step parsed from JSON by either kotlinx.serialization or Gson, with both
 * mapped to the same snake_case keys; it is also java.io.Serializable so a step can be passed
 * whole.
 */
package com.seldedor.android.more.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Either link may be null; completed is the only mutable field and starts false.
 */
@Serializable
class GrowthPathStep(
    val id: String,
    val name: String,
    val tagline: String,
    val description: String,
    val disclaimer: String,

    @SerialName("video_hls_url")
    @SerializedName("video_hls_url")
    val videoHlsUrl: String,

    @SerialName("learn_more_link")
    @SerializedName("learn_more_link")
    val learnMoreLink: ActionLink?,

    @SerialName("action_step_link")
    @SerializedName("action_step_link")
    val actionStepLink: ActionLink?,

    var completed: Boolean = false,
) : java.io.Serializable {

    /**
     * Must itself be java.io.Serializable, since serializing a step also writes its links.
     */
    @Serializable
    class ActionLink(
        val title: String,
        val url: String,
    ) : java.io.Serializable
}
