package com.seldedor.android.util

import android.content.Context
import android.widget.Toast
import com.seldedor.android.SCUser2

/**
 * Shows message as a short toast, only while dev mode is on (SCUser2.settings.optedIntoDevMode).
 * A null context shows nothing.
 */
fun debugToast(message: String, context: Context?) {
    if (context != null && SCUser2.settings.optedIntoDevMode) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
