/*
 * Maps a live status JSON object onto mutable properties and keeps the next start time and stream
 * URL as raw strings.
 */
package com.seldedor.android.library.liveService.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so kotlinx decoding throws if any of the four keys is missing.
 */
@Serializable
class LiveStatusItem(
        @SerialName("success")
        var liveStatusSuccess:Boolean,
        @SerialName("live")
        var liveStatus:Boolean,
        @SerialName("nextStartTime")
        var nextStartTime:String,
        @SerialName("hlsUrl")
        var liveServiceHlsUrl:String) : java.io.Serializable
