/*
 * Shows one day of a study: onCreate reads the day item and study identifier from the launching
 * intent, fills the header, and loads the day's HTML into a WebView with a JavaScript bridge. The
 * page's button calls finishDay through that bridge, which records the day as completed in per-day
 * shared preferences and closes the screen.
 */
package com.seldedor.android.library.studies.web

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import com.bumptech.glide.Glide
import com.seldedor.android.BaseActivity
import com.seldedor.android.PROVItem
import com.seldedor.android.databinding.LibraryWebActivityBinding
import java.util.Locale

class WebStudyActivity : BaseActivity() {
    /**
     * Stays empty unless night mode is on. It is placed after style.css, so its dark rules win
     * wherever both sheets set the same property.
     */
    private var cssStyle: String = ""
    private lateinit var binding: LibraryWebActivityBinding
    private lateinit var studyIdentifier: String
    private lateinit var dayItem: PROVItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        studyIdentifier = ""

        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            cssStyle = "<link rel=\"StyleSheet\" href=\"style_dark.css\" type=\"text/css\" />"
        }

        setNoActionBarTheme()

        binding = LibraryWebActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // get studyIdentifier and dayItem
        dayItem = intent.getSerializableExtra("dayItem") as PROVItem
        studyIdentifier = intent.getStringExtra("studyIdentifier").toString()

        binding.day.text = "Day ${dayItem.position}"
        binding.dayTitle.text = dayItem.title

        // The drawable name comes from the lowercased identifier, so "Grace" looks up
        // img_grace_bg.
        Glide.with(this).load(resources?.getIdentifier("img_${studyIdentifier.lowercase(Locale.getDefault())}_bg", "drawable", packageName)).into(binding.headerBackgroundImage)

        val myHtml = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + cssStyle +
                "<div class=\"bible chapter\">" +
                    dayItem.readingContentHTML +
                "</div>" +
                "<button class=\"doneButton\" onclick=\"Native.finishDay()\">Mark As Completed</button>"

        // The asset base URL lets the relative style.css and style_dark.css links load from the
        // app's assets.
        binding.dayContentWebView.loadDataWithBaseURL("file:///android_asset/", myHtml, "text/html", "UTF-8", null)

        // Setup JavaScript
        binding.dayContentWebView.settings.javaScriptEnabled = true
        // Registered as "Native", so the button's Native.finishDay() call reaches finishDay below.
        binding.dayContentWebView.addJavascriptInterface(this, "Native")
    }

    // JavaScript Interface
    @JavascriptInterface
    fun finishDay() {
        Log.d("DONE", "DONE PRESSED")
        // Bridge calls arrive off the main thread, so saving and finishing are moved onto the UI
        // thread.
        runOnUiThread(Runnable { markAsCompleted() })
    }

    private fun markAsCompleted() {
        //Saving the status
        val preferences: SharedPreferences = this.getSharedPreferences(
                studyIdentifier+"-"+dayItem.position,
                Context.MODE_PRIVATE
        )
        val editor = preferences.edit()
        editor.putBoolean("isCompleted", true)
        editor.apply()
        finish()
    }
}
