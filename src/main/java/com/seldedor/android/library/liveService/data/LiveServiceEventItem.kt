/*
 * Holds one live service entry whose JSON keys title, startTime, endTime and poster map to these
 * fields, and which can also be passed in Bundles as java.io.Serializable.
 */
package com.seldedor.android.library.liveService.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LiveServiceEventItem(
    @SerialName("title")
    var liveServiceTitle: String,
    @SerialName("startTime")
    var liveServiceStartTime: String,
    @SerialName("endTime")
    var liveServiceEndTime: String,
    @SerialName("poster")
    var liveServicePoster: String
): java.io.Serializable
