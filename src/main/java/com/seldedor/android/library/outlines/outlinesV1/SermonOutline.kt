/*
 * Holds a serializable outline record with id, title, date text, optional items, nested highlight
 * lists and notes.
 */
package com.seldedor.android.library.outlines.outlinesV1

import kotlinx.serialization.Serializable

@Serializable
data class SermonOutline(
    var id: Int,
    var title: String,
    var date: String,
    var items: List<String>?,
    var highlights: List<List<Highlight>>? = null,
    var notes: List<String>? = null
){

    /**
     * Start, end and color are plain integers, and nothing here checks that start precedes end.
     */
    @Serializable
    data class Highlight(
        var start: Int,
        var end: Int,
        var color: Int
    )
}
