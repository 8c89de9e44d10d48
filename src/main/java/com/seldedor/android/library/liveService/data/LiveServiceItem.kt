/*
 * Maps the JSON keys "success" and "events" onto two mutable properties; java.io.Serializable also
 * allows Java object serialization.
 */
package com.seldedor.android.library.liveService.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LiveServiceItem(
        @SerialName("success")
        var liveServiceSuccess:Boolean,
        @SerialName("events")
        var liveServiceEvents:Array<LiveServiceEventItem>
) : java.io.Serializable
