/*
 * Watches a note's edit text and turns a typed asterisk into a bullet. On every change it copies
 * the field's current text into the note item, so the item mirrors the field.
 */
package com.seldedor.android

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import com.seldedor.android.databinding.OutlineV2NoteItemBinding

class NoteTextWatcher(private val child: OutlineV2NoteItemBinding, private val item: SermonOutlineNotesItem) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // replace the * with a bullet
        if (s?.subSequence(start, start + count).toString() == "*") {
            child.noteEditText.setText(
                SpannableStringBuilder(
                    child.noteEditText.text.toString().replace("*", "\u2022 ")
                )
            )
            // Puts the cursor after the bullet and its space: with start 0 and count 1 it lands at
            // 2.
            child.noteEditText.setSelection(start + count + 1)
        }
        item.responseText = child.noteEditText.text.toString()
    }

}
