/*
 * Holds one entry of a study day (its title, type, position and optional video, reading, section
 * text, HTML and response prompts), readable by kotlinx.serialization and by Java serialization.
 * Equality is decided field by field in equals.
 */
package com.seldedor.android

import kotlinx.serialization.Serializable

@Serializable
class StudyDayItem(
    var title: String,
    var type: String,
    var position: Int,
    var videoHlsUrl: String? = null,
    val readingRef: String? = null,
    val readingSnippet: String? = null,
    val readingContentHTML: String? = null,
    val introText: String? = null,
    val applyText: String? = null,
    val applyHeading: String? = null,
    val liveItText: String? = null,
    val liveItHeading: String? = null,
    val exploreText: String? = null,
    val exploreHeading: String? = null,
    val introHtmlContent: String? = null,
    val htmlContent: String? = null,
    val responsePrompts: List<StudyResponsePrompts>? = null,
    var subtitle: String? = null
) : java.io.Serializable {

    /**
     * A prompt needs content because it has no default, so decoding a prompt without that field
     * fails, while title may be absent.
     */
    @Serializable
    class StudyResponsePrompts(
        val title: String? = null,
        val content: String
    ) : java.io.Serializable

    /**
     * Headings, introHtmlContent and responsePrompts are not compared, so two items that differ
     * only in those still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is StudyDayItem) {
            return false
        }
        return this.title == other.title && this.type == other.type &&
                this.position == other.position && this.videoHlsUrl == other.videoHlsUrl &&
                this.readingRef == other.readingRef && this.readingSnippet == other.readingSnippet &&
                this.readingContentHTML == other.readingContentHTML && this.introText == other.introText &&
                this.applyText == other.applyText && this.liveItText == other.liveItText &&
                this.exploreText == other.exploreText && this.htmlContent == other.htmlContent &&
                this.subtitle == other.subtitle
    }
}
