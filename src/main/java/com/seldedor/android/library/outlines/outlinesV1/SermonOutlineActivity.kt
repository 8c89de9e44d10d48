package com.seldedor.android.library.outlines.outlinesV1

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.transition.TransitionManager
import android.util.Log
import android.util.TypedValue
import android.view.ActionMode
import android.view.HapticFeedbackConstants
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import com.github.kittinunf.fuel.httpDownload
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.seldedor.android.BaseActivity
import com.seldedor.android.R
import com.seldedor.android.SCAnalytics
import com.seldedor.android.SCCommon
import com.seldedor.android.SermonData
import com.seldedor.android.SermonOutlineInfo
import com.seldedor.android.databinding.OutlineBinding
import com.seldedor.android.databinding.OutlineContentItemBinding
import com.seldedor.android.databinding.OutlineGiveButtonBinding
import com.seldedor.android.give.GiveNowActivity
import com.seldedor.android.util.CustomTypefaceSpan
import com.seldedor.android.util.ExoPlayerUtil
import com.seldedor.android.util.debugToast
import java.io.File
import java.io.FileReader
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONArray

/**
 * State is filled in a set order: loadOutline restores the revealed-blank indices, renderOutline
 * sets outline and fills itemViews, and onStop reads all three back to persist them.
 */
class SermonOutlineActivity : BaseActivity() {
    private var lastPosition = 0L
    private val TAG = "Outline-V1"

    /**
     * Replaces the selection action bar of section itemIndex's label. itemIndex indexes itemViews,
     * which matches the section position because renderOutline adds one binding per section in
     * order.
     */
    inner class SelectionCallback(val itemIndex: Int) : ActionMode.Callback {
        override fun onActionItemClicked(actionMode: ActionMode?, menuItem: MenuItem?): Boolean {
            Log.d("TMR", "\uD83D\uDC8E onActionItemClicked")
            when (menuItem?.itemId) {
                R.id.highlight -> {
                    Log.d("TMR", "This is item " + itemIndex)
                    // The label's current selection is used; -1 on either end means nothing is
                    // selected, and the text is then left untouched.
                    val v = itemViews[itemIndex].label
                    val start = v.selectionStart
                    val end = v.selectionEnd

                    if (start != -1 && end != -1) {
                        Log.d("TMR", "The selection is \uD83D\uDD8D" + start + " to \uD83D\uDD8D" + end)
                        // Copying the text into a new SpannableString keeps the existing bold,
                        // underline and highlight spans and adds the new one. Assigning it back
                        // redraws the label; for example, selecting 4 to 9 adds a yellow span over
                        // [4, 9).
                        val ss = SpannableString(v.text)
                        val bg = BackgroundColorSpan(Color.parseColor("#f5fc20"))
                        ss.setSpan(bg, start, end, 0)
                        v.text = ss
                    }

                    // Finish the mode. The selection should remain.
                    SCAnalytics.logEvent("Notes - Highlighted", hashMapOf("Outline Version" to "1.0"))
                    // Finishing closes the action bar once the span is applied.
                    actionMode?.finish()
                    return true
                }

                // Remove does not delete the existing yellow span. It adds a transparent
                // BackgroundColorSpan over the selection, and onStop saves that span as a
                // highlight along with its color.
                R.id.remove -> {
                    Log.d("TMR", "REMOVE HIGHLIGHT \uD83E\uDDC0! This is item " + itemIndex)
                    val v = itemViews[itemIndex].label
                    val start = v.selectionStart
                    val end = v.selectionEnd

                    if (start != -1 && end != -1) {
                        Log.d("TMR", "The selection is \uD83D\uDD8D" + start + " to \uD83D\uDD8D" + end)
                        val ss = SpannableString(v.text)
                        val bg = BackgroundColorSpan(Color.TRANSPARENT)
                        ss.setSpan(bg, start, end, 0)
                        v.text = ss
                    }

                    actionMode?.finish()
                    return true
                }
            }

            // False for any other item, so the label's default actions handle it.
            return false
        }

        /**
         * Inflates the custom items into the system-provided menu; returning true lets the mode
         * start.
         */
        override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
            menu?.let {
                actionMode?.menuInflater?.inflate(R.menu.sermon_outline_selection_menu, menu)
            }
            return true
        }

        /**
         * Select All is dropped each time the mode is prepared.
         */
        override fun onPrepareActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
            menu?.removeItem(android.R.id.selectAll)
            return false
        }

        override fun onDestroyActionMode(actionMode: ActionMode?) {
        }
    }

    /**
     * Spaces inside a blank become non-breaking, so the blank's words stay together on one line;
     * the cover view is a single rectangle measured on the blank's start line.
     */
    private val nbsp = "\u00A0"

    /**
     * Each entry is [sectionIndex, blankIndex]. loadOutline restores entries from preferences, a
     * tap on a cover adds one, and onStop stores the list as a JSON array of two-int arrays.
     */
    private val indicesOfRevealedBlanks = ArrayList<Array<Int>>()
    /**
     * One binding per rendered section, in section order. onStop maps these to notes and
     * highlights, so entry i belongs to outline.items[i].
     */
    private val itemViews = ArrayList<OutlineContentItemBinding>()

    private lateinit var binding: OutlineBinding
    /**
     * Read from the "viewPosition" preference (default -1) and written back in onStop when it is
     * non-null.
     */
    private var listPosition: Int? = null
    /**
     * Set by loadOutline to "NotesPrefs-<id>"; onStop writes to the same preferences file.
     */
    private var prefFileName = ""
    private val exoPlayerUtil = ExoPlayerUtil()
    private var sermonPlaying = false
    private var sermonUri = ""
    /**
     * Makes the "Opened Sermon Video" event fire only on the first opening per activity instance.
     */
    private var firstVideoView = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OutlineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d("TMR", "\uD83D\uDC1D onCreate")

        val data = intent.data
        // A deep link without an id opens the first known outline, or renders nothing if there are
        // none. With an id, every outline with that id is loaded.
        if (data != null && data.scheme == "seldedor" &&
                data.host == "outline") {
            val queries = data.queryParameterNames

            if (queries.indexOf("id") == -1) {
                val firstOutline = SermonData.outlineItems.firstOrNull()
                firstOutline?.let {
                    loadOutline(it, ::renderOutline)
                }
            } else {
                // An id that is no integer, including "id=" with no value, matches nothing.
                val id = data.getQueryParameter("id")!!.trim().toIntOrNull()
                val specificItem = SermonData.outlineItems.filter { it.id == id }

                specificItem.forEach {
                    loadOutline(it, ::renderOutline)
                }
            }
        } else {
            // Non-link launches need a SermonOutlineInfo under "outline"; the cast throws if the
            // extra is missing.
            val outlineInfo = intent.getSerializableExtra("outline") as SermonOutlineInfo
            loadOutline(outlineInfo, ::renderOutline)
        }

        // A launching intent without a "sermon" String (a deep link) counts as one with no video,
        // like an empty string.
        sermonUri = intent.getSerializableExtra("sermon") as String? ?: ""

        // A non-empty URI keeps the screen on and shows the button, video area and bottom bar. The
        // player is created here only when a connection exists; otherwise the button creates it
        // later.
        if (sermonUri != "") {
            Log.d("HLS FOUND", "Sermon Found, " + sermonUri)

            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            binding.titleWrapper.watchNowButton.visibility = View.VISIBLE
            binding.outlineVideoWrapper.visibility = View.VISIBLE
            binding.titleWrapper.bottomBar.visibility = View.VISIBLE

            if (SCCommon.isDataConnectionAvailable(this)) {
                initExoPlayer(sermonUri)
            }
        }

        // request portrait mode
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Cloned once from the starting layout and re-applied after every toggle. Together with
        // beginDelayedTransition, this animates the visibility changes.
        var cs = ConstraintSet()
        cs.clone(binding.outlineV1Wrapper)

        // Captured by the click listener. False means the video is closed, and the value flips
        // after every click.
        var changed = false

        binding.titleWrapper.watchNowButton.setOnClickListener {
            TransitionManager.beginDelayedTransition(binding.outlineV1Wrapper)

            if (changed) {
                binding.titleWrapper.watchNowButton.setText("Watch Now")

                binding.videoWrapper.root.visibility = View.GONE

                // Closing the video returns the screen to portrait.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

                exoPlayerUtil.pause()

                // Refresh the page so that Note EditText won't appear in the Video Wrapper
                binding.outlineScrollView.visibility = View.GONE
                binding.outlineScrollView.visibility = View.VISIBLE

            } else {
                // Without a connection, just tell the user to check their network.
                if (!SCCommon.isDataConnectionAvailable(this)) {
                    Toast.makeText(this, "Please check your network connection then try again!", Toast.LENGTH_SHORT).show()
                } else {
                    // Bring the player back if it was released.
                    if (exoPlayerUtil.player == null) {
                        initExoPlayer(sermonUri)

                        Log.d(TAG, "Sermon Video Player Re-Initialized")
                    }

                    binding.videoWrapper.root.visibility = View.VISIBLE

                    // The 550 ms delay lets the transition run before the label changes and
                    // playback starts.
                    exoPlayerUtil.playerView.postDelayed( {
                        binding.titleWrapper.watchNowButton.setText("Close Video")
                        exoPlayerUtil.play()
                    }, 550)


                    // Refresh the page so that Note EditText won't appear in the Video Wrapper
                    binding.outlineScrollView.visibility = View.GONE
                    binding.outlineScrollView.visibility = View.VISIBLE

                    if (firstVideoView) {
                        firstVideoView = false

                        // Log analytics
                        SCAnalytics.logEvent("Notes - Opened Sermon Video", hashMapOf("Outline Title" to outline?.title.toString(), "Outline Version" to "1.0"))
                    }
                }
            }

            cs.applyTo(binding.outlineV1Wrapper)
            changed = !changed
        }
    }

    /**
     * Saves state in two places: revealed blanks and position go to preferences, and notes and
     * highlights go into the outline's JSON file. The Personal Reflection check runs before both.
     */
    override fun onStop() {
        super.onStop()
        Log.d("TMR", "\uD83D\uDC1D onStop")

        // This throw is deliberate and matches the check in renderOutline, on the section's own
        // text: a "#Personal Reflection" heading first. When it fires, the notes, highlights and
        // revealed blanks are not saved.
        if (itemViews.size > 0 && outline?.items?.firstOrNull()?.startsWith("#Personal Reflection", true) == true) {
            throw RuntimeException("(TMR) First outline section is Personal Reflection... Bailing!")
        }

        // With no rendered sections (outline not loaded yet, or it has no items), nothing is
        // written, so earlier saved data is not replaced.
        if (itemViews.size == 0) {
            return
        }

        val prefs = getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
        // commit = false makes the edit an apply(), which writes asynchronously.
        prefs.edit(commit = false) {
            // JSONArray wraps each Array<Int> as a nested array, for example [[0,1],[2,0]].
            // loadOutline reads this back with getJSONArray(i).
            putString("indicesOfRevealedBlanksJSON", JSONArray(indicesOfRevealedBlanks).toString())
            listPosition?.let {
                putInt("viewPosition", it)
            }
        }

        outline?.let {
            // Save all of the notes:
            it.notes = itemViews.map { it.editNote.text.toString() }

            // Save all of the highlights:
            it.highlights = itemViews.map { item ->
                val textview = item.label
                val text = SpannableString(textview.text)
                val spans = text.getSpans(0, text.length, BackgroundColorSpan::class.java)
                val highlights = mutableListOf<SermonOutline.Highlight>()

                for (span in spans) {
                    val start = text.getSpanStart(span)
                    val end = text.getSpanEnd(span)

                    val color = span.backgroundColor
                    highlights.add(SermonOutline.Highlight(start, end, color))
                }

                highlights.toList()
            }

            // Save all of it:
            val filename = "outline-" + it.id + ".txt"
            val jsonString = Json.encodeToString(it)

            try {
                openFileOutput(filename, Context.MODE_PRIVATE).use { fos ->
                    fos.write(jsonString.toByteArray())
                }
            } catch (e: Exception) {
                // A write failure is printed and then rethrown.
                e.printStackTrace()
                throw e
            }
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Clearing the bundle after super leaves nothing for the framework to restore. On
        // recreation, state comes back only from the file and preferences.
        savedInstanceState.clear()
    }

    override fun onStart() {
        Log.d("TMR", "\uD83D\uDC1D onStart")
        super.onStart()
    }

    override fun onResume() {
        Log.d("TMR", "\uD83D\uDC1D onResume")
        super.onResume()
    }

    override fun onRestart() {
        Log.d("TMR", "\uD83D\uDC1D onRestart")

        // Recreates the player in portrait when the util has none on returning from stopped.
        if (exoPlayerUtil.player == null) {
            Log.d(TAG, "Sermon Video Player Re-Initialized")

            exoPlayerUtil.setPortrait()
            initExoPlayer(sermonUri)
        }

        super.onRestart()
    }

    override fun onPause() {
        Log.d("TMR", "\uD83D\uDC1D onPause")
        super.onPause()
    }

    override fun onDestroy() {
        Log.d("TMR", "\uD83D\uDC1D onDestroy")

        Log.d(TAG, "Sermon Video Player Destroyed \uD83D\uDD25")

        // The player is released whenever the activity is destroyed.
        exoPlayerUtil.releasePlayer()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Called only for configuration changes the activity handles itself. Forwards the change
        // with true and an empty callback.
        exoPlayerUtil.onConfigurationChanged(true) {
        }
    }

    private fun initExoPlayer(uriString: String) {
        // Binds the player to the video view and its aspect frame, with a callback that ignores
        // both of its arguments.
        exoPlayerUtil.init(this, binding.videoWrapper.sermonVideo, binding.videoWrapper.aspectFrameLayout, uriString, true) { _, _ -> }
        exoPlayerUtil.useController(true)
    }

    /**
     * Null until renderOutline runs. onStop and the analytics call guard on it.
     */
    private var outline: SermonOutline? = null

    /**
     * Preferences are restored before anything renders, so blank setup can skip revealed blanks. A
     * cached file is rendered at once; otherwise the callback runs after the download finishes.
     * The restored indices are appended to the list, not replacing it.
     */
    private fun loadOutline(item: SermonOutlineInfo, callback: (SermonOutline) -> Unit) {
        prefFileName = "NotesPrefs-" + item.id
        val prefs = getSharedPreferences(prefFileName, Context.MODE_PRIVATE)

        // Restore the revealed blanks and the saved view position
        if (prefs.contains("indicesOfRevealedBlanksJSON")) {
            // Defaults to -1 when only the blanks key was saved.
            listPosition = prefs.getInt("viewPosition", -1)

            val indices = prefs.getString("indicesOfRevealedBlanksJSON", "[]")
            val json = JSONArray(indices)

            val size = json.length()

            for (i in 0 until size) {
                // Each stored entry is a two-int array: [section, blank].
                val pair = json.getJSONArray(i).let {
                    arrayOf(it.getInt(0), it.getInt(1))
                }

                indicesOfRevealedBlanks.add(pair)
            }
        }

        val fileName = "outline-" + item.id + ".txt"
        val file = File(filesDir, fileName)

        if (file.exists()) {
            debugToast("Loading from file", this)

            val outline = getOutlineFromFile(file)

            // Old saved data may carry a low id; use the item's id instead:
            if (item.id != outline.id && outline.id < 10) {
                outline.id = item.id
            }

            callback(outline)
        } else {
            debugToast("Loading from network", this)

            // The outline URL is downloaded straight to the cache file, so a successful download
            // is parsed exactly like a cached load.
            item.outline.httpDownload()
                    .fileDestination { _, _ -> file }
                    .response { request, response, result ->
                result.success {
                    val outline = getOutlineFromFile(file)
                    try {
                        callback(outline)
                    } catch (e: Exception) {
                        // Only exceptions whose message starts with "(TMR)", such as the Personal
                        // Reflection guard, are rethrown. Other rendering errors here are
                        // swallowed.
                        if (e.message!!.startsWith("(TMR)")) {
                            throw e
                        }
                    }
                }

                result.failure {
                    // On failure the user is told to retry, and no outline is rendered.
                    SCAnalytics.nonFatalLog("(Non Fatal) There was a network failure downloading " + file.absolutePath)
                    Toast.makeText(this@SermonOutlineActivity, "There was a network error, please try again.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Reads the whole file and decodes it as a SermonOutline. Any parse failure becomes an
     * IllegalStateException carrying the path, the cause and the file size.
     */
    internal fun getOutlineFromFile(file: File) : SermonOutline {
        Log.d("FILE", file.exists().toString() + ", " + android.text.format.Formatter.formatFileSize(this, file.length()))
        val reader = FileReader(file)

        return try {
            Json.decodeFromString<SermonOutline>(reader.use { it.readText() })
        } catch (e: Exception) {
            Log.d("TMR", "\u26A0\uFE0F Outline file did not parse right!!!")
            val error = IllegalStateException("Failed to parse outline file " + file.absolutePath + ", " + e + ", " + android.text.format.Formatter.formatFileSize(this, file.length()))

            // Delete an empty file so it will load fresh next time
            if (file.length() == 0L) { // will not delete for any other reason
                // Only an empty file is removed, so the next loadOutline downloads again. A
                // non-empty file that fails to parse is kept.
                file.delete()
            }

            throw error
        }
    }

    /**
     * Builds one content view per section and then a give button. For example, 3 sections run i =
     * 0 to 3, and i = 3 adds the button. A null or empty item list adds nothing, not even the
     * button.
     */
    internal fun renderOutline(outline: SermonOutline) {
        this.outline = outline

        Log.d("OUTLINE", outline.toString())
        binding.titleWrapper.titleLabel.text = outline.title
        binding.titleWrapper.dateLabel.text = outline.date

        val items = outline.items
        if (items != null && items.isNotEmpty()) {
            // Error check!!! --------------------------------------------------------------------
            if (items[0].startsWith("#Personal Reflection", true)) {
                throw RuntimeException("(TMR) The first section of an outline was the Personal Reflection. Bailing!")
            }

            val max = items.size + 1
            for (i in 0 until max) {
                if (i != max - 1) {
                    val item = items[i]

                    // Character ranges of the blanks within the formatted text
                    val blanks = mutableListOf<IntRange>()
                    // Reused for each blank; it holds only the geometry of the blank currently
                    // being drawn.
                    val blankRevealedWindow = Rect(0, 0, 0, 0)
                    // The layout listener fires on every layout pass; this flag makes the covers
                    // get built only once, on the first pass, when the Layout exists.
                    var blankDoesNeedSetup = true

                    val content =  OutlineContentItemBinding.inflate(layoutInflater, binding.content, false)

                    content.label.setTextIsSelectable(true)
                    content.label.setLineSpacing(0f, 1.2f)

                    var formatted = SpannableStringBuilder()

                    // A '#' line loses the '#' and becomes a heading: theme text color, 1.8x size
                    // and the custom font, followed by one newline. Any other line, even an empty
                    // one, is followed by two. For example, "#Intro\nText" becomes
                    // "Intro\nText\n\n".
                    for (line in item.lines()) {
                        if (line.isNotEmpty() && line.first() =='#') {
                            val str = SpannableString(line.substring(1, line.length))
                            val tv = TypedValue()
                            theme.resolveAttribute(R.attr.textColor, tv, true)
                            str.setSpan(ForegroundColorSpan(tv.data), 0, str.length, 0)
                            str.setSpan(RelativeSizeSpan(1.8f), 0, str.length, 0)
                            ResourcesCompat.getFont(this, R.font.sandals_type)?.let {
                                str.setSpan(CustomTypefaceSpan(it), 0, str.length, 0)
                            }

                            formatted.append(str)
                            formatted.append('\n')
                        } else {
                            formatted.append(line)
                            formatted.append('\n')
                            formatted.append('\n')
                        }
                    }

                    // Change the bold indices:
                    while (true) {
                        // Support *bold* text:
                        val boldMatch = "\\*.+?\\*".toRegex().find(formatted)
                        if (boldMatch != null) {
                            val startIndex = boldMatch.range.first
                            val endIndex = boldMatch.range.last
                            val targetSS = formatted.subSequence(startIndex + 1, endIndex)
                            val ss = SpannableString(targetSS)
                            ss.setSpan(StyleSpan(Typeface.BOLD), 0, ss.length, 0)
                            formatted.replace(startIndex, endIndex + 1, ss)
                        } else {
                            break
                        }
                    }

                    while (true) {
                        // Support _underline_ text, which becomes a blank:
                        val underlineMatch = "_.+?_".toRegex().find(formatted)
                        if (underlineMatch != null) {
                            val startIndex = underlineMatch.range.first
                            val endIndex = underlineMatch.range.last
                            val targetSS = formatted.subSequence(startIndex + 1, endIndex)
                                    .replace(" ".toRegex(), nbsp)
                            val ss = SpannableString(targetSS)
                            ss.setSpan(UnderlineSpan(), 0, ss.length, 0)
                            formatted.replace(startIndex, endIndex + 1, ss)
                            blanks.add(IntRange(startIndex, startIndex + ss.length))
                        } else {
                            break
                        }
                    }

                    // Re-applies section i's saved spans with their saved colors.
                    outline.highlights?.let {
                        val highlights = it.getOrNull(i)

                        highlights?.forEach { highlight ->
                            val backgroundSpan = BackgroundColorSpan(highlight.color)
                            formatted.setSpan(backgroundSpan, highlight.start, highlight.end, 0)
                        }
                    }

                    // trim() on the builder returns a subsequence that keeps its spans.
                    content.label.setText(formatted.trim())

                    val label = content.label
                    label.customSelectionActionModeCallback = SelectionCallback(i)
                    // Leaving the field logs a note event. On every focus change, gaining or
                    // losing, the keyboard is hidden.
                    content.editNote.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                        Log.d("TMR", "\uD83D\uDD0E the focus of " + i + " has changed to " + hasFocus)
                        if (!hasFocus) {
                            SCAnalytics.logEvent("Notes - Added Note", hashMapOf("Type" to "General", "Outline Version" to "1.0"))
                        }

                        // Hide the keyboard
                        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
                    }

                    // A saved note at this section's position is restored as editable text.
                    outline.notes?.let {
                        val lastNote = it.getOrNull(i)
                        if (lastNote != null) {
                            content.editNote.setText(lastNote, TextView.BufferType.EDITABLE)
                        }
                    }

                    // Blanks are identified by the section index and their index among that section's blanks
                    label.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                        Log.d("TMR", "\uD83D\uDD04 Textview changed layout")
                        if (blankDoesNeedSetup) {
                            blankDoesNeedSetup = false

                            val layout = content.label.layout

                            for ((blankIndex, blankRange) in blanks.withIndex()) {
                                // If the blank was already revealed, don't make the blank view
                                if (indicesOfRevealedBlanks.any { it contentEquals arrayOf(i, blankIndex) }) {
                                    Log.d("TMR", "\uD83D\uDCDD " + i + ", " + blankIndex + " already revealed")
                                } else {
                                    val start = blankRange.first
                                    val end = blankRange.last

                                    // Draw the blank:
                                    // Textview LABEL
                                    //  > Layout
                                    //      > Blank

                                    blankRevealedWindow.left = layout.getPrimaryHorizontal(start).toInt()
                                    blankRevealedWindow.right = layout.getSecondaryHorizontal(end).toInt()
                                    blankRevealedWindow.bottom = layout.getLineBaseline(layout.getLineForOffset(start))
                                    // The text is above the baseline, so [Ascent] will return a negative number
                                    blankRevealedWindow.top = blankRevealedWindow.bottom + layout.getLineAscent(layout.getLineForOffset(start))

                                    // Pixel margins around the text. For example, baseline 60 and
                                    // ascent -40 give top 20 - 13 = 7, bottom 75 and height 68.
                                    blankRevealedWindow.top -= 13
                                    blankRevealedWindow.bottom += 15
                                    blankRevealedWindow.right = blankRevealedWindow.right + 6

                                    val blankRevealedView = RelativeLayout(this)
                                    val blankBackground = TypedValue()
                                    theme.resolveAttribute(R.attr.blankBackgroundColor, blankBackground, true)
                                    blankRevealedView.setBackgroundColor(blankBackground.data)
                                    val blankWidth = blankRevealedWindow.right - blankRevealedWindow.left
                                    val blankHeight  = blankRevealedWindow.bottom - blankRevealedWindow.top
                                    blankRevealedView.layoutParams = RelativeLayout.LayoutParams(blankWidth, blankHeight)

                                    // Layout offsets are measured inside the text area, so the
                                    // label's padding is added to place the cover over the text.
                                    blankRevealedView.x = (blankRevealedWindow.left + label.paddingLeft.toFloat())
                                    blankRevealedView.y = (blankRevealedWindow.top + label.paddingTop.toFloat())
                                    blankRevealedView.isClickable = true
                                    // A tap records the blank right away. The cover then shrinks
                                    // its width to zero while moving right by half its width, so
                                    // it collapses toward its center over 500 ms after a 100 ms
                                    // delay, and is then removed.
                                    blankRevealedView.setOnClickListener { view ->
                                        // Frame Animation (with optional haptic feedback)
                                        val animationLength = 500L
                                        val animationDelay = 100L
                                        val xEndValue = (view.width).toFloat() / 2
                                        val scaleEnd = 0.0f

                                        view.animate()
                                                .scaleX(scaleEnd)
                                                .setDuration(animationLength)
                                                .setStartDelay(animationDelay)
                                        view.animate()
                                                .xBy(xEndValue)
                                                .setDuration(animationLength)
                                                .setStartDelay(animationDelay)
                                                .withEndAction {
                                                    // Removes the view after animation ends.
                                                    content.labelContainer.removeView(view)
                                                }
                                        // Haptic tick on API 21 and up.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            blankRevealedView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                                        }

                                        Log.d("TMR", "\uD83D\uDCDD REVEALED " + i + ", " + blankIndex + "!")
                                        SCAnalytics.logEvent("Notes - Revealed Blank", hashMapOf("Outline Version" to "1.0"))
                                        indicesOfRevealedBlanks.add(arrayOf(i, blankIndex))
                                    }

                                    // Draw the line inside the blank:
                                    val lineThickness = 4
                                    val whiteSpaceAroundLine = 10

                                    val accentLine = View(this)
                                    val lineColor = TypedValue()
                                    theme.resolveAttribute(R.attr.textColor, lineColor, true)
                                    accentLine.setBackgroundColor(lineColor.data)

                                    val lineWidth = blankWidth - (whiteSpaceAroundLine * 2)
                                    accentLine.layoutParams = RelativeLayout.LayoutParams(lineWidth, lineThickness)
                                    accentLine.x = whiteSpaceAroundLine.toFloat()
                                    accentLine.y = (blankHeight - whiteSpaceAroundLine).toFloat()

                                    blankRevealedView.addView(accentLine)
                                    content.labelContainer.addView(blankRevealedView)

                                    blankRevealedView.invalidate()
                                    blankRevealedView.requestLayout()
                                }
                            }
                        }
                    }


                    // Added to the screen and to itemViews in the same order, which keeps the
                    // section index and the list position in step.
                    binding.content.addView(content.root)
                    itemViews.add(content)
                } else {
                    // Give button
                    val item = OutlineGiveButtonBinding.inflate(layoutInflater, binding.content, false)
                    binding.content.addView(item.root)
                }
            }
        }
    }

    /**
     * Opens GiveNowActivity; the view argument is not used.
     */
    fun goToGiving(view: View) {
        startActivity(Intent(this, GiveNowActivity::class.java))
    }
}
