/*
 * Holds one page of a paged feed response; every field is nullable and starts null.
 */
package com.seldedor.android.feed

import com.google.gson.annotations.SerializedName
import com.seldedor.android.FeedItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ApiResponse {
    var page: Int? = null

    var pages: Int? = null

    /**
     * Gson and kotlinx.serialization annotations both bind this to the JSON key prev.
     */
    @SerializedName("prev")
    @SerialName("prev")
    var prevPageUrl: String? = null

    @SerializedName("next")
    @SerialName("next")
    var nextPageUrl: String? = null

    var posts: List<FeedItem>? = null
}
