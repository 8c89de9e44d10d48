/*
 * Holds one sermon outline's content together with the user's own state: answers, revealed blanks,
 * highlighted and underlined ranges, quoted responses and notes. Each class here is both a kotlinx
 * Serializable and a java.io.Serializable, so the same object can be encoded to a format or
 * written as a Java object stream. The val fields carry the outline itself, and the var fields
 * carry what the user changes.
 */
package com.seldedor.android

import java.util.ArrayList

import kotlinx.serialization.Serializable

/**
 * The user-state fields have defaults, so kotlinx decoding accepts input that lacks them and
 * starts them empty.
 */
@Serializable
class SermonOutlineItemV2Fallback(
    val id: Int,
    val title: String,
    val date: String,
    val series: String,
    val heroImageBackgroundUrl: String?,
    val heroImageForegroundUrl: String?,
    val sourceHtml: String,
    val groupOpenerHlsUrl: String? = null,
    val discussionQuestionsIntroHtml: String?= null,
    val discussionQuestions: Array<String>,
    var myDiscussionQuestionResponses: Array<String> = arrayOf(),
    val reflectionGuide: String,
    var myReflectionGuideResponse: String = "",
    var indicesOfRevealedBlanks: ArrayList<Int> = arrayListOf(),
    var highlightedRanges: ArrayList<IntRangeFallback> = arrayListOf(),
    var underlinedRanges: ArrayList<IntRangeFallback> = arrayListOf(),
    var myResponses: ArrayList<SermonOutlineNotesItemFallback> = arrayListOf(),
    var myNotes: String = "",
) : java.io.Serializable {
    /**
     * Keeps a range as three plain Ints, first, last and step, so it can be encoded by either
     * serializer.
     */
    @Serializable
    class IntRangeFallback(
        val first: Int,
        val last: Int,
        val step: Int
    ) : java.io.Serializable

    /**
     * Pairs the quoted outline text and its range with the user's response to it.
     */
    @Serializable
    class SermonOutlineNotesItemFallback(
        var quotedText: String,
        var rangeInOutline: IntRangeFallback,
        var responseText: String
    ) : java.io.Serializable
}
