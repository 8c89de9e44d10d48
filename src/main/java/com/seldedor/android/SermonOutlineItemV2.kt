package com.seldedor.android

import com.seldedor.android.util.json.IntRangeAsStringSerializer
import kotlinx.serialization.Serializable

/**
 * Uses kotlinx serialization and also implements java.io.Serializable. Properties without defaults
 * must be present when decoding; defaulted ones, including the user's responses and notes, may be
 * absent and then start empty or null. Ranges are encoded through IntRangeAsStringSerializer.
 * IntRange isn't java.io.Serializable, so Java serialization carries the item in this JSON form.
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
) : java.io.Serializable {
    private fun writeReplace(): Any = JsonForm(SCCommon.jsonFormat.encodeToString(serializer(), this))

    private class JsonForm(val json: String) : java.io.Serializable {
        private fun readResolve(): Any = SCCommon.jsonFormat.decodeFromString(SermonOutlineItemV2.serializer(), json)
    }
}
