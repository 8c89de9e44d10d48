package com.seldedor.android

import com.google.gson.annotations.SerializedName

/**
 * Gson model of the legacy sync reply. A missing field stays null, and SCUser keeps its own value
 * for it.
 */
class SyncApiResponse(
    val success: Boolean = false,
    @SerializedName("modify_time")
    val modifyTime: String? = null,
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val campus: String? = null,
    @SerializedName("photo_url")
    val photoUrl: String? = null
)
