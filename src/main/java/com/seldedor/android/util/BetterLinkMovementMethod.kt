package com.seldedor.android.util

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * A LinkMovementMethod that runs a ClickableSpan only when the touch lands on the span's own text
 * (not in the empty space after the end of its line), and leaves the text and its selection alone
 * otherwise, so a text view can be selectable and hold links at once.
 */
class BetterLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(widget, buffer, event)
        }
        // No link under the finger: plain touch handling, without the base class removing the
        // selection or picking a link past the end of the line.
        val span = clickableSpanAt(widget, buffer, event) ?: return Touch.onTouchEvent(widget, buffer, event)
        if (action == MotionEvent.ACTION_UP) {
            span.onClick(widget)
        }
        return true
    }

    private fun clickableSpanAt(widget: TextView, buffer: Spannable, event: MotionEvent): ClickableSpan? {
        val layout = widget.layout ?: return null
        val x = event.x - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null
        }
        val offset = layout.getOffsetForHorizontal(line, x)
        return buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }

    companion object {
        private var instance: BetterLinkMovementMethod? = null

        @JvmStatic
        fun getInstance(): BetterLinkMovementMethod {
            return instance ?: BetterLinkMovementMethod().also { instance = it }
        }
    }
}
