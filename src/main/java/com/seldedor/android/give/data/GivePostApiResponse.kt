/*
 * Holds one decoded page of posts, with its page number and the total page count.
 */
package com.seldedor.android.give.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both annotations apply, so it works with kotlinx serialization and with Java serialization.
 */
@Serializable
class GivePostApiResponse(
    @SerialName("page")
    var pageNumber: Int,

    @SerialName("pages")
    var amountOfPages: Int,

    @SerialName("posts")
    var postItems: List<GivePostItem>
) : java.io.Serializable
