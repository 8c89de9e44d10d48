package com.seldedor.android

import kotlinx.serialization.Serializable

/**
 * Supports both kotlinx JSON decoding and Java object serialization; every field is required,
 * since none has a default.
 */
@Serializable
class StudyItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val numberOfDays: Int,
    val publishedDate: String,
    val version: String,
    val url: String,
    val images: StudyImageItem,
) : java.io.Serializable {
    /**
     * Two items are equal only when every constructor field matches, with images compared through
     * StudyImageItem's own (data class) equals.
     */
    override fun equals(other: Any?): Boolean {
        return (other != null && other is StudyItem &&
                id == other.id &&
                title == other.title &&
                subtitle == other.subtitle &&
                numberOfDays == other.numberOfDays &&
                publishedDate == other.publishedDate &&
                version == other.version &&
                url == other.url &&
                images == other.images)
    }
}
