/*
 * Outline record mapped with Gson: JSON keys hls_url and outline_legacy fill hlsMediaSource and
 * outlineLegacy; it implements java.io.Serializable.
 */
package com.seldedor.android

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CurrentOutline (
    val id: Int,
    val title: String,
    val date: String,
    val outline: String,
    @SerializedName("hls_url") val hlsMediaSource: String,
    @SerializedName("outline_legacy") val outlineLegacy: String
) : Serializable
