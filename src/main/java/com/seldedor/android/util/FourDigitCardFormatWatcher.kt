package com.seldedor.android.util

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher

/**
 * Keeps a card number field in groups of four digits split by single spaces ("4242 4242 4242 4242")
 * while the user types; anything that is not a digit is dropped. Readers strip the spaces.
 */
class FourDigitCardFormatWatcher : TextWatcher {
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // The replace below fires this watcher again.
        if (formatting) return
        val digits = s.filter { it.isDigit() }
        val formatted = digits.chunked(4).joinToString(" ")
        if (formatted == s.toString()) return

        // The cursor stays behind the same digit it followed before.
        val cursor = Selection.getSelectionEnd(s)
        val digitsBefore = if (cursor < 0) digits.length else s.subSequence(0, cursor).count { it.isDigit() }
        formatting = true
        s.replace(0, s.length, formatted)
        formatting = false
        val position = if (digitsBefore == 0) 0 else digitsBefore + (digitsBefore - 1) / 4
        Selection.setSelection(s, minOf(position, s.length))
    }
}
