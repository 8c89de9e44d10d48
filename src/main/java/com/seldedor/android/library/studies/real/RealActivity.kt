/*
 * Shows one day of a study plan and keeps the reader's notes and completion state for it. onCreate
 * finds the day in one of two ways: from a seldedor deep link, by looking up the study in the
 * bundled index and the day in that study's JSON asset, or from intent extras. It then fills the
 * layout and loads any saved notes from a SharedPreferences file keyed by study and day position.
 * onPause, the completion buttons and the note listeners all read item and studyIdentifier, so
 * onCreate must set them first. The Bible passage is a WebView panel that openDialog slides in;
 * back, the close button or the page's own Done button dismisses it.
 */
package com.seldedor.android.library.studies.real

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.seldedor.android.BaseActivity
import com.seldedor.android.R
import com.seldedor.android.SCAnalytics
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser2
import com.seldedor.android.StudyDayItem
import com.seldedor.android.StudyItem
import com.seldedor.android.databinding.LibraryRealActivityBinding
import com.seldedor.android.more.souvenir.SouvenirMachine
import com.seldedor.android.more.souvenir.SouvenirObjectiveType
import com.seldedor.android.util.BibleLinker
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale
import kotlinx.serialization.decodeFromString

class RealActivity : BaseActivity() {
    private lateinit var binding: LibraryRealActivityBinding
    private lateinit var item: StudyDayItem
    private lateinit var studyIdentifier: String
    private lateinit var studyItem: StudyItem
    /**
     * Extra markup placed right after the stylesheet link in the passage HTML; nothing in this
     * class assigns it.
     */
    private var cssStyle = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNoActionBarTheme()

        binding = LibraryRealActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val uri = intent.data
        // Deep links need the seldedor scheme and a host ending in "day". The suffix check is
        // case-sensitive, but the study match below ignores case.
        if (uri != null && uri.scheme == "seldedor" && uri.host?.endsWith("day") == true) {
            // The host names the study, e.g. seldedor://risenday?id=3 is the day at position 3 of "Risen"
            studyItem = SCCommon.jsonFormat.decodeFromString<Array<StudyItem>>(assets.open("study-index.json").reader().use { it.readText() })
                .first { uri.host.equals("${it.id}day", true) }
            studyIdentifier = studyItem.id
            // Value of the "id" query parameter
            val refID = uri.getQueryParameter("id")!!.trim().toIntOrNull()

            // Create the json identifier name dynamically
            val filename = "${studyIdentifier.lowercase()}-data.json"

            // Stays null if the asset can't be opened or parsed, so the position search below is
            // skipped and the screen finishes.
            var days: Array<StudyDayItem>?

            try {
                // The asset name comes from the lowercased study id, e.g. "Risen" opens
                // risen-data.json.
                val inputStream: InputStream = assets.open(filename)
                val inputStreamReader = InputStreamReader(inputStream, "UTF-8")

                days = SCCommon.jsonFormat.decodeFromString<Array<StudyDayItem>?>(inputStreamReader.use { it.readText() })
            } catch (e: Exception) {
                Log.d("JSON Error", "🚨: $e")
                days = null
            }

            // Days are compared by position, not array index. A non-numeric id gives a null refID,
            // which matches no day. If positions repeat, the last match wins.
            days?.forEach { day ->
                if (day.position == refID) {
                    item = day
                }
            }
        } else {
            // The caller must supply all three extras; the casts require the day and study objects
            // to be present.
            item = intent.getSerializableExtra("IndividualDay") as StudyDayItem
            // A missing extra becomes the text "null", which would then name the preferences file.
            studyIdentifier = intent.getStringExtra("studyIdentifier").toString()
            studyItem = intent.getSerializableExtra("studyItem") as StudyItem
            Log.d("RealActivity", item.title)
        }
        // A link to a day the plan doesn't hold has nothing to open.
        if (!this::item.isInitialized) {
            finish()
            return
        }

        // Load notes
        val prefs = getSharedPreferences("$studyIdentifier-${item.position}", Context.MODE_PRIVATE)
        // Each note is only restored if it was saved before, so an unsaved field keeps its layout
        // text.
        if (prefs.contains("applyNotes")) {
            binding.applyNotes.text =
                SpannableStringBuilder(prefs.getString("applyNotes", ""))
        }
        if (prefs.contains("liveItNotes")) {
            binding.liveItNotes.text =
                SpannableStringBuilder(prefs.getString("liveItNotes", ""))
        }
        if (prefs.contains("themeNotes")) {
            binding.themeNotes.text =
                SpannableStringBuilder(prefs.getString("themeNotes", ""))
        }

        // Days saved as completed start with the undo button showing instead of the complete
        // button.
        if (prefs.contains("isCompleted") && prefs.getBoolean("isCompleted", false)) {
            binding.markAsIncompletedButton.visibility = View.VISIBLE
            binding.markAsCompletedButton.visibility = View.GONE
        }

        if (this::studyItem.isInitialized) {
            if (this.studyItem.images.isDarkBackground) {
                binding.day.setTextColor(Color.parseColor("#FFFFFF"))
                binding.dayTitle.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }

        // Without a subtitle the label falls back to the position, e.g. "Day 3".
        binding.day.text = item.subtitle.let { subtitle ->
            if (subtitle.isNullOrEmpty()) "Day ${item.position}" else subtitle
        }

        // Each tap clears and then restores focusable and selected on the title, so it re-enters
        // the selected state.
        binding.expandedBibleVerse.dialogTitle.setOnClickListener {
            binding.expandedBibleVerse.dialogTitle.isFocusable = false
            binding.expandedBibleVerse.dialogTitle.isSelected = false
            binding.expandedBibleVerse.dialogTitle.isFocusable = true
            binding.expandedBibleVerse.dialogTitle.isSelected = true
        }
        binding.expandedBibleVerse.dialogTitle.text = item.readingRef
        binding.dayTitle.text = item.title

        if (!item.introText.isNullOrEmpty()) {
            binding.introText.text = item.introText
        } else {
            binding.introText.visibility = View.GONE
        }

        // "MISC" stands for no single reference: both headings get generic text and the button row
        // that opens the reference is hidden.
        if (item.readingRef == "MISC") {
            binding.verseRef.text = "Read these verses"
            binding.expandedBibleVerse.dialogTitle.text = "Read these verses"
            binding.expandedBibleVerse.buttonLayout.visibility = View.GONE
        } else {
            binding.verseRef.text = "Read ${item.readingRef}"
        }

        binding.verseSnippet.text = item.readingSnippet

        // Custom headings are only shown when provided
        item.applyHeading.let {
            if (!it.isNullOrEmpty()) {
                binding.applyTitle.text = item.applyHeading
            }
        }

        item.liveItHeading.let {
            if (!it.isNullOrEmpty()) {
                binding.liveItTitle.text = item.liveItHeading
            }
        }

        item.exploreHeading.let {
            if (!it.isNullOrEmpty()) {
                binding.themeTitle.text = item.exploreHeading
            }
        }

        binding.applyText.text = item.applyText
        binding.liveItText.text = item.liveItText

        // Blank text also hides the explore section, while the intro above is hidden only when
        // null or empty.
        if (!item.exploreText.isNullOrBlank()) {
            binding.themeText.text = item.exploreText
        } else {
            binding.themeText.visibility = View.GONE
        }

        // Builds a drawable name from the study id, e.g. "Risen" gives img_risen_bg and "My-Study"
        // gives img_my_study_bg. getIdentifier returns 0 when no such drawable exists.
        val headerImageId = resources.getIdentifier("img_${studyIdentifier.lowercase(Locale.getDefault()).replace("-", "_")}_bg","drawable", packageName)

        Glide.with(this).load(headerImageId)
                .into(binding.headerBackgroundImage)

        // The Done button calls Native.finishBible, which only works through the interface that is
        // enabled and registered below.
        val html = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + cssStyle + "<div class=\"bible chapter\">" + item.readingContentHTML.toString() + "</div><button class=\"doneButton\" onclick=\"Native.finishBible()\">Done</button>" + "<p class=\"copyright\">Scripture quotations are taken from the Holy Bible, New Living Translation, copyright ©1996, 2004, 2015 by Tyndale House Foundation. Used by permission of Tyndale House Publishers, a Division of Tyndale House Ministries, Carol Stream, Illinois 60188. All rights reserved.</p>"
        // The asset base URL makes the relative style.css link resolve to the app's bundled
        // assets.
        binding.expandedBibleVerse.bibleContentWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
        binding.expandedBibleVerse.bibleContentWebView.settings.javaScriptEnabled = true
        // The name "Native" must match the onclick handler in the HTML above.
        binding.expandedBibleVerse.bibleContentWebView.addJavascriptInterface(this, "Native")

        setClickListeners()
    }

    /**
     * Every pause overwrites all three notes with the current field text. The completed flag is
     * written only by the buttons.
     */
    override fun onPause() {
        val prefs = getSharedPreferences("$studyIdentifier-${item.position}", Context.MODE_PRIVATE)
        val editor = prefs.edit()

        editor.putString("applyNotes", binding.applyNotes.text.toString())
        editor.putString("liveItNotes", binding.liveItNotes.text.toString())
        editor.putString("themeNotes", binding.themeNotes.text.toString())

        editor.apply()

        super.onPause()
    }

    /**
     * Back first closes an open passage panel with the slide-down animation; only a second press
     * leaves the screen.
     */
    override fun onBackPressed() {
        val animateBottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down)

        if (binding.expandedBibleVerse.root.visibility == View.VISIBLE) {
            binding.expandedBibleVerse.root.startAnimation(animateBottomDown)
            binding.expandedBibleVerse.root.visibility = View.GONE
        } else {
            finish()
        }
    }

    /**
     * WebView calls this off the main thread, so the view change is posted to the UI thread.
     */
    @JavascriptInterface fun finishBible() {
        Log.d("DONE", "DONE PRESSED")
        runOnUiThread{onBackPressed()}
    }

    private fun setClickListeners() {
        binding.markAsCompletedButton.setOnClickListener {
            // Disabling the button stops repeat taps from logging or donating twice while this
            // screen is open.
            binding.markAsCompletedButton.isClickable = false
            val prefs = getSharedPreferences("$studyIdentifier-${item.position}", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putBoolean("isCompleted", true)
            editor.apply()

            // Souvenir
            SouvenirMachine.initialize(application)
            SouvenirMachine.getInstance().setContext(this)

            // Only "GSET" and "Risen" donate souvenir objectives; every other study logs a
            // completion analytics event instead.
            when (studyIdentifier) {
                "GSET" -> SouvenirMachine.getInstance().donate(SouvenirObjectiveType.gsetDayComplete, item.position.toString(), item.title)
                "Risen" -> SouvenirMachine.getInstance().donate(SouvenirObjectiveType.risenDayCompleted, item.position.toString(), item.title)
                else -> SCAnalytics.logEvent("Study - Completed Item", hashMapOf("Study" to studyIdentifier, "Day" to item.position.toString(), "Title" to item.title))
            }

            SouvenirMachine.getInstance().redeem(this, studyIdentifier)

            // If the study already has a list, the day is appended unless the list's contains
            // check finds it. A new study gets a one-day list. A day that is already recorded
            // changes nothing.
            when {
                SCUser2.settings.startedStudies.containsKey(studyIdentifier) && !SCUser2.settings.startedStudies[studyIdentifier]!!.contains(item) -> {
                    SCUser2.settings.startedStudies[studyIdentifier]?.add(item)
                    Log.d("Completed", "RealAct - Adding to existing startedStudies ✅ $item, ${SCUser2.settings.startedStudies[studyIdentifier]}")
                }
                !SCUser2.settings.startedStudies.containsKey(studyIdentifier) -> {
                    val studyDayList = arrayListOf(item)
                    Log.d("Completed", "RealAct - Adding new item to startedStudies ✅ $item")
                    SCUser2.settings.startedStudies[studyIdentifier] = studyDayList
                }
                else -> {}
            }

            // Analytics
            if (item.position == 1) {
                SCAnalytics.logEvent("Study - Started Study", hashMapOf("Study" to studyIdentifier))
            }

            // Completing the day whose position equals numberOfDays counts as finishing the study,
            // e.g. day 40 of a 40-day plan.
            if (item.position == studyItem.numberOfDays) {
                Log.d("Study Completed", studyIdentifier)
                SCAnalytics.logEvent("Study – Completed Study", hashMapOf("Study" to studyIdentifier))
            }
        }

        // Clears the completed flag, then leaves the screen, so the buttons are shown correctly
        // the next time the day opens.
        binding.markAsIncompletedButton.setOnClickListener {
            binding.markAsIncompletedButton.isClickable = false
            val prefs = getSharedPreferences("$studyIdentifier-${item.position}", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putBoolean("isCompleted", false)
            editor.apply()

            finish()
        }

        binding.bibleVerseBlock.setOnClickListener { openDialog(binding.expandedBibleVerse.root) }
        binding.expandedBibleVerse.youversionButton.setOnClickListener {
            binding.expandedBibleVerse.youversionButton.isClickable = false

            // link is null when the day has no reading reference; only the first entry of the
            // result is used as the intent URI.
            val link = item.readingRef?.let { BibleLinker().link(it) }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = link?.get(0)
            val resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)

            // A null resolveInfo turns into the text "null", so it reports "No". The check ignores
            // case.
            val youversionInstalled = if (resolveInfo?.activityInfo.toString().contains("com.youversion", true)) "Yes" else "No"
            SCAnalytics.logEvent("Library - Opened Bible", hashMapOf("Source" to studyIdentifier, "YouVersion Installed" to youversionInstalled))

            // Started with no options bundle; the analytics event above is logged first.
            ContextCompat.startActivity(this, intent, null)
        }

        binding.expandedBibleVerse.bibleCloseButton.setOnClickListener {
            val animateBottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down)
            binding.expandedBibleVerse.root.startAnimation(animateBottomDown)
            binding.expandedBibleVerse.root.visibility = View.GONE
        }

        // beforeTextChanged sees the text before the edit, so an empty value means the first
        // character is going into an empty field. Because these listeners are added after onCreate
        // restores saved notes, restoring does not log.
        binding.themeNotes.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (s!!.isEmpty()) SCAnalytics.logEvent("${studyIdentifier} - Added Note", hashMapOf("Type" to "mainPoint", "${studyIdentifier} Title" to item.title))
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The same first-character rule, logged with type askGod.
        binding.applyNotes.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (s!!.isEmpty()) SCAnalytics.logEvent("${studyIdentifier} - Added Note", hashMapOf("Type" to "askGod", "${studyIdentifier} Title" to item.title))
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The same first-character rule, logged with type liveIt.
        binding.liveItNotes.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (s!!.isEmpty()) SCAnalytics.logEvent("${studyIdentifier} - Added Note", hashMapOf("Type" to "liveIt", "${studyIdentifier} Title" to item.title))
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Shows the keyboard only when open is true and the input method is active. Otherwise it moves
     * focus to the day title and hides the keyboard using the notes field's window token.
     */
    private fun toggleKeyboard(open: Boolean = false) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputMethodManager.isActive && open) {
            Log.d(studyIdentifier, "keyboard shown")
            inputMethodManager.showSoftInput(this.currentFocus, InputMethodManager.SHOW_IMPLICIT)
        } else {
            Log.d(studyIdentifier, "keyboard hidden")
            binding.dayTitle.requestFocus()
            inputMethodManager.hideSoftInputFromWindow(binding.applyNotes.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * The keyboard is hidden before the panel slides up, so it does not cover the passage.
     */
    private fun openDialog(view: View) {
        val animateBottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up)
        toggleKeyboard(false)
        view.startAnimation(animateBottomUp)
        view.visibility = View.VISIBLE
    }
}
