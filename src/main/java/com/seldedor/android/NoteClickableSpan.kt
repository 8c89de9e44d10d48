/*
 * Clickable span that opens the activity's note dialog over the note wrapper view and draws its
 * text in the primary dark color.
 */
package com.seldedor.android

import android.os.Build
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * a ClickableSpan that opens the note dialog when someone clicks on it
 */
class NoteClickableSpan(private val activity: SermonOutlineActivityV2) : ClickableSpan() {
    override fun onClick(view: View) {
        // Only the dialog type and the root view are given; the two nulls and false are passed as
        // they are.
        activity.openDialog("note", activity.binding.noteWrapper.root, null, null, false)
    }

    override fun updateDrawState(ds: TextPaint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            ds.color = activity.getColor(R.color.colorPrimaryDark)
        else
            ds.color = activity.resources.getColor(R.color.colorPrimaryDark)
    }
}
