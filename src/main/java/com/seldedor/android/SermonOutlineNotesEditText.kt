/*
 * Notes text field that drops focus when Back is pressed while typing.
 */
package com.seldedor.android

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class SermonOutlineNotesEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Back is checked before the input method handles it. The event still goes on to super, so
        // normal Back handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }

}
