/*
 * Clickable span over an underlined range. When tapped, it asks the outline activity to confirm
 * removing the underline between the stored offsets. It draws the range in the theme's text color.
 */
package com.seldedor.android

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View

class UnderlineRemoveClickableSpan(activity: SermonOutlineActivityV2, selectionStart: Int, selectionEnd: Int) :
    ClickableSpan() {
    private var selectionStart = 0
    private var selectionEnd = 0
    private var activity: SermonOutlineActivityV2? = null
    override fun onClick(view: View) {
        activity!!.alertToRemoveSpan("underline", selectionStart, selectionEnd)
    }

    // draws the span in the theme's text color instead of the default link style
    override fun updateDrawState(ds: TextPaint) {
        val typedValue = TypedValue()
        // Because resolveRefs is true, attribute references are followed, so typedValue.data holds
        // the resolved value used as the paint color.
        activity!!.theme.resolveAttribute(R.attr.textColor, typedValue, true)
        ds.color = typedValue.data
    }

    init {
        this.activity = activity
        this.selectionStart = selectionStart
        this.selectionEnd = selectionEnd
    }
}
