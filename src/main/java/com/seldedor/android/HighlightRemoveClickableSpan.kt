/*
 * Clickable span over a highlighted text range. When tapped, it asks the outline activity to
 * confirm removing the highlight between the stored start and end offsets. It draws that range in
 * the primary dark color.
 */
package com.seldedor.android

import android.os.Build
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class HighlightRemoveClickableSpan(activity: SermonOutlineActivityV2, selectionStart: Int, selectionEnd: Int) :
    ClickableSpan() {
    private var selectionStart = 0
    private var selectionEnd = 0
    private var activity: SermonOutlineActivityV2? = null
    override fun onClick(view: View) {
        activity!!.alertToRemoveSpan("highlight", selectionStart, selectionEnd)
    }

    // draws the span in the primary dark color instead of the default link style
    override fun updateDrawState(ds: TextPaint) {
        // Context.getColor exists only from API 23 (M), so older versions fall back to
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            ds.color = activity!!.getColor(R.color.colorPrimaryDark)
        else
            ds.color = activity!!.resources.getColor(R.color.colorPrimaryDark)
    }

    init {
        this.activity = activity
        this.selectionStart = selectionStart
        this.selectionEnd = selectionEnd
    }
}
