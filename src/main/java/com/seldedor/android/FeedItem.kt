/*
 * Holds one feed entry decoded by kotlinx.serialization, with SerialName mapping snake_case JSON
 * keys to properties. Every property has a default, so missing keys give null, empty text, an
 * empty list, or showTitle true.
 */
package com.seldedor.android

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties are vars, so a decoded item can still be changed after parsing.
 */
@Serializable
class FeedItem(
    @SerialName("img_url") var imgUrl: String? = null,
    @SerialName("img_width") var imgWidth: Int? = null,
    @SerialName("img_height") var imgHeight: Int? = null,
    var title: String = "",
    var date: String = "",
    var content: String? = null,
    @SerialName("extended_html_content") var htmlContent: String? = null,
    @SerialName("button_text") var buttonText: String? = null,
    @SerialName("button_url") var buttonUrl: String? = null,
    @SerialName("web_url") var webUrl: String? = null,
    @SerialName("show_title") var showTitle: Boolean = true,
    @SerialName("location_filter") var locationFilter: List<String> = emptyList(),
    var filters: FilterItem? = null
) {
    /**
     * Each filter field defaults to null, so a missing key stays distinct from an empty list or
     * false.
     */
    @Serializable
    class FilterItem(
        val campuses: List<String>? = null,
        @SerialName("logged_in") val loggedIn: Boolean? = null,
        val markers: List<String>? = null,
        val gender: String? = null,
        @SerialName("age_ranges") val ageRanges: List<String>? = null,
        @SerialName("for_parents") val forParents: Boolean? = null,
    )
}
