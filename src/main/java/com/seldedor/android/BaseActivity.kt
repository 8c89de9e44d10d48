/*
 * Picks a light or dark theme from the system night-mode bits, then replaces the action bar
 * contents with a custom toolbar layout. Subclasses that need no action bar call
 * setNoActionBarTheme, which applies the matching NoActionBar style and hides the bar.
 */
package com.seldedor.android

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity()
{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mask keeps only the night bits, so UI_MODE_NIGHT_YES selects AppTheme_Dark.
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // An undefined night mode falls back to the light theme.
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> setTheme(R.style.AppTheme_Light)
            Configuration.UI_MODE_NIGHT_YES -> setTheme(R.style.AppTheme_Dark)
            else -> setTheme(R.style.AppTheme_Light)
        }
        // With ?. this block is skipped when the theme provides no action bar.
        supportActionBar?.apply{
            // Passing only DISPLAY_SHOW_CUSTOM clears the title and home flags, so only the custom
            // view is shown.
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            setCustomView(R.layout.toolbar)
        }
    }

    fun setNoActionBarTheme()
    {
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> setTheme(R.style.AppTheme_Light_NoActionBar)
            Configuration.UI_MODE_NIGHT_YES -> setTheme(R.style.AppTheme_Dark_NoActionBar)
            else -> setTheme(R.style.AppTheme_Light_NoActionBar)
        }
        // This hides any action bar that already exists.
        supportActionBar?.hide()
    }
}
