package com.seldedor.android

import com.seldedor.android.util.json.IntRangeAsStringSerializer
import kotlinx.serialization.Serializable

/**
 * Uses kotlinx serialization and also implements java.io.Serializable. Properties without defaults
 * must be present when decoding; defaulted ones, including the user's responses and notes, may be
 * absent and then start empty or null. Ranges are encoded through IntRangeAsStringSerializer.
 */
@Serializable
class SermonOutlineItemV2(
    // Serialized
    val id: Int,
    val title: String,
    val date: String,
    val series: String,
    val heroImageBackgroundUrl: String?,
    val heroImageForegroundUrl: String?,
    val sourceHtml: String,
    val groupOpenerHlsUrl: String? = null,
    val discussionQuestionsIntroHtml: String? = null,
    val discussionQuestions: Array<String>,
    var myDiscussionQuestionResponses: Array<String> = arrayOf(),
    val reflectionGuide: String,
    var callToAction: SermonOutlineCallToAction? = null,

    // Serialize-able version of historical responses from filling in blanks, highlighting and underlining, and other notes.
    var myReflectionGuideResponse: String = "",
    var indicesOfRevealedBlanks: ArrayList<Int> = arrayListOf(),
    var highlightedRanges: ArrayList<@Serializable(IntRangeAsStringSerializer::class) IntRange> = arrayListOf(),
    var underlinedRanges: ArrayList<@Serializable(IntRangeAsStringSerializer::class) IntRange> = arrayListOf(),

    var myResponses: ArrayList<SermonOutlineNotesItem> = arrayListOf(),
    var myNotes: String = ""
) : java.io.Serializable
