package com.seldedor.android.util

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that stays where the user left it when focus moves: it never scrolls by itself to
 * bring a focused child (or a rectangle a child asks for) on screen. Scrolling by touch or fling
 * works as usual.
 */
class NonFocusingScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    // Every automatic scroll towards a child (focus change, requestRectangleOnScreen, resize)
    // goes through this delta.
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect?): Int = 0
}
