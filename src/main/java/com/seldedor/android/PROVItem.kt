package com.seldedor.android

/**
 * One day of a web study, handed to WebStudyActivity as the "dayItem" extra.
 */
data class PROVItem(
    val title: String,
    val position: Int,
    val readingContentHTML: String?
) : java.io.Serializable
