/*
 * Holds a quoted passage, its IntRange within an outline and response text, serializable by both
 * kotlinx and java.io.
 */
package com.seldedor.android

import com.seldedor.android.util.json.IntRangeAsStringSerializer
import kotlinx.serialization.Serializable

@Serializable
class SermonOutlineNotesItem(
        var quotedText: String,
        @Serializable(with = IntRangeAsStringSerializer::class)
        var rangeInOutline: IntRange,
        var responseText: String) : java.io.Serializable
