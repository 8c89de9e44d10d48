/*
 * Shows one sermon outline as selectable styled text and keeps the user's work in the single
 * SermonOutlineItemV2 held by outlineItem. onCreate reads the outline from outline-<id>.json in
 * app storage, falling back to an older JSON schema, or else fetches it from a URL. renderOutline
 * then styles the HTML and covers fill-in blanks with tap-to-reveal overlays, and fillOutline
 * reapplies saved highlights, underlines and notes. Selection menu actions, note editors and blank
 * taps all change outlineItem directly, and onPause writes it back to the same file. generateHtml
 * builds a printable page, and ExoPlayerUtil plays the sermon video.
 */
package com.seldedor.android

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.Formatter
import android.text.style.BackgroundColorSpan
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.QuoteSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.util.TypedValue
import android.view.ActionMode
import android.view.HapticFeedbackConstants
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seldedor.android.databinding.OutlineV2AlertToRemoveDialogBinding
import com.seldedor.android.databinding.OutlineV2Binding
import com.seldedor.android.databinding.OutlineV2DiscussionGuideItemBinding
import com.seldedor.android.databinding.OutlineV2MoreDialogBinding
import com.seldedor.android.databinding.OutlineV2NoteItemBinding
import com.seldedor.android.databinding.OutlineV2PrintDialogBinding
import com.seldedor.android.library.outlines.outlinesV2.OutlineFullscreenVideoView
import com.seldedor.android.util.BetterLinkMovementMethod
import com.seldedor.android.util.BibleLinker
import com.seldedor.android.util.CustomTypefaceSpan
import com.seldedor.android.util.ExoPlayerUtil

import java.io.File
import java.io.FileReader
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Every listener installed here reads or writes outlineItem, so the listeners expect one of the
 * load paths in onCreate to have assigned it.
 */
class SermonOutlineActivityV2: BaseActivity() {
    val TAG = "Outline-V2"
    
    /**
     * One player helper serves the whole life of the activity. onDestroy releases it, and
     * onRestart and the watch-now button call initExoPlayer again whenever its player is null.
     */
    private val exoPlayerUtil = ExoPlayerUtil()
    /**
     * Turned on 550 ms after the watch-now button starts playback and turned off when the video is
     * closed. onConfigurationChanged passes it to exoPlayerUtil.
     */
    private var allowFullscreen = false
    private var fillOutline = false
    /**
     * Filled from the "sermon" extra in setItemListeners. An empty string means no video, so the
     * video wrappers stay hidden and no player is created at start-up.
     */
    private var sermonUri = ""
    /**
     * Makes the opened-video analytics event fire at most once per activity instance, however
     * often the video is toggled.
     */
    private var firstVideoView = true
    
    /**
     * Assigned only after a load succeeds. onPause checks isInitialized, but the text watchers and
     * button listeners read it directly.
     */
    lateinit var outlineItem: SermonOutlineItemV2
    lateinit var binding: OutlineV2Binding


    /**
     * Picks a source in this order: a cached file named for the outlineId extra, then the
     * outlineV2 URL extra, and otherwise the error dialog. The file path renders synchronously.
     * The URL path renders later, inside Fuel's response callback, while setItemListeners still
     * runs at the end either way.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNoActionBarTheme()
        
        binding = OutlineV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.loadingIcon.root.visibility = View.VISIBLE

        // getIntExtra yields 0 when the extra is absent, so 0 doubles as the no-outline value that
        // sends control to the error dialog below.
        var outlineId = 0
        var url: String? = null
        try {
            url = intent.getStringExtra("outlineV2")
            outlineId = intent.getIntExtra("outlineId", 0)
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "Outline failed to load, $e")

            SCAnalytics.nonFatalError(
                e,
                hashMapOf("Reason" to "Intent did not contain outline", "Device" to SCUser2.settings.deviceId.toString())
            )
        }
        Log.d(TAG, "Outline found: $outlineId")

        if (outlineId != 0) {
            // This is the same name onPause writes, so an outline saved once is read from disk on
            // every later open and its URL is not fetched again.
            val fileName = "outline-$outlineId.json"
            val file = File(filesDir, fileName)
            if (file.exists()) {
                try {
                    // The whole file is read into memory at once. Its size is only logged.
                    val text = FileReader(file).use { it.readText() }
                    Log.d("FILE", "File Size: ${Formatter.formatFileSize(this, file.length())}")
                    var parsedOutline: SermonOutlineItemV2
                    try {
                        Log.d("$TAG:JSON", "Using Kotlinx.serialization")
                        // The current schema is tried first. Any exception here, not only a schema
                        // mismatch, switches to the fallback type below.
                        parsedOutline = SCCommon.jsonFormat.decodeFromString<SermonOutlineItemV2>(text)
                    } catch (e: java.lang.Exception) {
                        Log.d("$TAG:Json", "Using Fallback option")
                        // If the fallback decode also throws, control leaves for the outer catch
                        // and the error dialog.
                        val fallbackOutlineItem = SCCommon.jsonFormat.decodeFromString<SermonOutlineItemV2Fallback>(text)
                        
                        // Each stored range is rebuilt from its first and last values. A fallback
                        // range with first 4 and last 9 becomes 4..9, which is the form
                        // fillOutline and the selection handlers read.
                        var newHighlights = arrayListOf<IntRange>()
                        for (i in fallbackOutlineItem.highlightedRanges) {
                            val range = IntRange(start = i.first, endInclusive = i.last)
                            newHighlights.add(range)
                        }
                        var newUnderlines = arrayListOf<IntRange>()
                        for (i in fallbackOutlineItem.underlinedRanges) {
                            val range = IntRange(start = i.first, endInclusive = i.last)
                            newUnderlines.add(range)
                        }
                        // Quoted notes are copied field by field into the current note type, with
                        // each range rebuilt the same way.
                        var newResponses = arrayListOf<SermonOutlineNotesItem>()
                        for (i in fallbackOutlineItem.myResponses) {
                            val item = SermonOutlineNotesItem(
                                quotedText = i.quotedText,
                                rangeInOutline = IntRange(i.rangeInOutline.first, i.rangeInOutline.last),
                                responseText = i.responseText
                            )
                            newResponses.add(item)
                        }
                        // callToAction is not passed here, so an outline read through the fallback
                        // keeps whatever the constructor gives it, and the call-to-action block
                        // below sees that value.
                        parsedOutline = SermonOutlineItemV2(
                            id = fallbackOutlineItem.id,
                            title = fallbackOutlineItem.title,
                            date = fallbackOutlineItem.date,
                            series = fallbackOutlineItem.series,
                            heroImageBackgroundUrl = fallbackOutlineItem.heroImageBackgroundUrl,
                            heroImageForegroundUrl = fallbackOutlineItem.heroImageForegroundUrl,
                            sourceHtml = fallbackOutlineItem.sourceHtml,
                            groupOpenerHlsUrl = fallbackOutlineItem.groupOpenerHlsUrl,
                            discussionQuestionsIntroHtml = fallbackOutlineItem.discussionQuestionsIntroHtml,
                            discussionQuestions = fallbackOutlineItem.discussionQuestions,
                            myDiscussionQuestionResponses = fallbackOutlineItem.myDiscussionQuestionResponses,
                            reflectionGuide = fallbackOutlineItem.reflectionGuide,
                            myReflectionGuideResponse = fallbackOutlineItem.myReflectionGuideResponse,
                            indicesOfRevealedBlanks = fallbackOutlineItem.indicesOfRevealedBlanks,
                            highlightedRanges = newHighlights,
                            underlinedRanges = newUnderlines,
                            myResponses = newResponses,
                            myNotes = fallbackOutlineItem.myNotes
                        )
                    }

                    outlineItem = parsedOutline
                    fillOutline = true

                    // The discussion-guide video button stays hidden unless the HLS URL is
                    // non-blank. Its click handler passes that same URL on.
                    if (!outlineItem.groupOpenerHlsUrl.isNullOrBlank()) {
                        binding.discussionGuideWrapper.discussionGuideWatchVideo.visibility = View.VISIBLE
                    }

                    if (!outlineItem.discussionQuestionsIntroHtml.isNullOrBlank()) {
                        // The link movement method is set so that links in the intro HTML respond
                        // to taps.
                        binding.discussionGuideWrapper.discussionGuideIntroText.movementMethod = BetterLinkMovementMethod.getInstance()

                        binding.discussionGuideWrapper.discussionGuideIntroText.text =
                            SCCommon.fromHtml(this, outlineItem.discussionQuestionsIntroHtml!!)

                        binding.discussionGuideWrapper.discussionGuideIntroText.visibility = View.VISIBLE
                    }

                    outlineItem.callToAction?.also {
                        binding.wrapUpButtons.ctaTitle.text = it.heading

                        // A blank subheading hides the description view instead of showing empty
                        // text.
                        if (it.subheading.isBlank()) {
                            binding.wrapUpButtons.ctaDesc.visibility = View.GONE
                        } else {
                            binding.wrapUpButtons.ctaDesc.text = it.subheading
                        }

                        // Only buttons whose URL lacks the give marker get the blue background.
                        // The click handler in setItemListeners applies the same test to choose
                        // where the button leads.
                        if (!(it.button_url.contains("give.example"))) {
                            binding.wrapUpButtons.ctaButton.setBackgroundResource(R.drawable.btn_blue)
                        }

                        binding.wrapUpButtons.ctaButton.text = it.button_text
                    }

                } catch (e: java.lang.Exception) {
                    Log.e(TAG, "⚠️ Outline file did not parse right!!! $e")
                    errorDialog(outlineId)


                    SCAnalytics.nonFatalError(
                        e,
                        hashMapOf("Reason" to "File failed to parse", "Device" to SCUser2.settings.deviceId.toString())
                    )
                }

                // Guards renderOutline, which reads outlineItem throughout, against the case where
                // neither decode succeeded.
                if (::outlineItem.isInitialized) {
                    renderOutline(outlineItem.sourceHtml)
                }
            } else if (url != null) {
                // Taken only when no cached file exists. Fuel runs the request asynchronously, so
                // this method returns and the listeners are installed before any of the callback
                // code runs.
                url.httpGet().responseJson { request, response, result ->
                    result.success {
                        val obj = it.obj()
                        try {
                            // org.json getString throws when a key is missing, so one absent field
                            // sends the whole load to the error dialog instead of giving a partial
                            // outline. The response carries no reflection answer, so that starts
                            // empty. Highlights, underlines, notes and revealed blanks keep the
                            // constructor defaults.
                            outlineItem = SermonOutlineItemV2(
                                id = obj.getInt("id"),
                                title = obj.getString("title"),
                                date = obj.getString("date"),
                                sourceHtml = obj.getString("source_html"),
                                groupOpenerHlsUrl = obj.getString("sermon_video_hls_url"),
                                series = obj.getString("series"),
                                discussionQuestionsIntroHtml = obj.getString("discussion_questions_intro"),
                                myNotes = obj.getString("my_notes"),
                                reflectionGuide = obj.getString("reflection_guide"),
                                heroImageBackgroundUrl = obj.getString("hero_image_background_url"),
                                heroImageForegroundUrl = obj.getString("hero_image_foreground_url"),
                                
                                discussionQuestions = JsonUtil.parseOptionalArray<String>(obj, "discussion_questions"),
                                
                                myDiscussionQuestionResponses = JsonUtil.parseOptionalArray<String>(obj, "my_discussion_question_responses"),
                                
                                myReflectionGuideResponse = "",
                            )

                            // The call to action is attached after construction. Its four keys are
                            // required in the same way as the ones above.
                            outlineItem.callToAction = SermonOutlineCallToAction(
                                heading = obj.getString("cta_heading"),
                                subheading = obj.getString("cta_subheading"),
                                button_text = obj.getString("cta_button_text"),
                                button_url = obj.getString("cta_button_url")
                            )

                            if (!outlineItem.groupOpenerHlsUrl.isNullOrBlank()) {
                                binding.discussionGuideWrapper.discussionGuideWatchVideo.visibility = View.VISIBLE
                            }

                            if (!outlineItem.discussionQuestionsIntroHtml.isNullOrBlank()) {
                                binding.discussionGuideWrapper.discussionGuideIntroText.movementMethod = BetterLinkMovementMethod.getInstance()

                                binding.discussionGuideWrapper.discussionGuideIntroText.text =
                                    SCCommon.fromHtml(this, outlineItem.discussionQuestionsIntroHtml!!)

                                binding.discussionGuideWrapper.discussionGuideIntroText.visibility = View.VISIBLE
                            }

                            // Unlike the file path, this branch does not apply the blue-background
                            // test to the button.
                            outlineItem.callToAction?.also {
                                binding.wrapUpButtons.ctaTitle.text = it.heading

                                if (it.subheading.isBlank()) {
                                    binding.wrapUpButtons.ctaDesc.visibility = View.GONE
                                } else {
                                    binding.wrapUpButtons.ctaDesc.text = it.subheading
                                }

                                binding.wrapUpButtons.ctaButton.text = it.button_text
                            }

                            renderOutline(outlineItem.sourceHtml)
                        } catch (e: java.lang.Exception) {
                            Log.d(TAG, "JSON Object failed to load:\n $e")
                            errorDialog(outlineId)
                        }
                    }
                    // The dialog and the report depend on a non-200 status. A failure that still
                    // carries status 200 takes neither step.
                    result.failure {
                        if (response.statusCode != 200) {
                            Log.d(TAG, "Failed to load outline, reason:\n $it")
                            errorDialog(outlineId)

                            SCAnalytics.nonFatalError(
                                error = it.exception,
                                extraInfo = hashMapOf(
                                    "Failed" to "Loading Outline from Web",
                                    "Reason" to it.message.toString(),
                                    "OutlineId" to outlineId.toString()
                                )
                            )
                        }
                    }
                }
            }
        } else {
            // With no usable id the dialog is shown with 0, so in dev mode its reset option
            // targets outline-0.json.
            errorDialog(outlineId)
        }

        // The activity is locked to portrait. Closing the video sets portrait again as well.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Selection uses SelectionCallback, whose menu adds notes, highlights and underlines over
        // the chosen character offsets.
        binding.mainContent.setTextIsSelectable(true)
        binding.mainContent.customSelectionActionModeCallback = SelectionCallback()

        // Without a link movement method, the ClickableSpans added for highlights, underlines,
        // notes and Bible links would not receive taps.
        binding.mainContent.movementMethod = BetterLinkMovementMethod.getInstance()

        setItemListeners()
    }

    /**
     * Each press of Back closes at most one slide-up panel, checked in the order notes, discussion
     * guide, reflection. Only when all three are hidden does it finish the activity.
     */
    override fun onBackPressed() {
        val anim = AnimationUtils.loadAnimation(this@SermonOutlineActivityV2, R.anim.bottom_down)

        if (binding.noteWrapper.root.visibility == View.VISIBLE) {
            binding.noteWrapper.root.startAnimation(anim)
            binding.noteWrapper.root.visibility = View.GONE
        } else if (binding.discussionGuideWrapper.root.visibility == View.VISIBLE) {
            binding.discussionGuideWrapper.root.startAnimation(anim)
            binding.discussionGuideWrapper.root.visibility = View.GONE
        } else if (binding.personalReflectionWrapper.root.visibility == View.VISIBLE) {
            binding.personalReflectionWrapper.root.startAnimation(anim)
            binding.personalReflectionWrapper.root.visibility = View.GONE
        } else {
            finish()
        }
    }

    /**
     * Saves outlineItem to outline-<id>.json so the file branch of onCreate restores it next time.
     * An outline with empty sourceHtml is not written and is only reported.
     */
    override fun onPause() {
        if (::outlineItem.isInitialized) { 
            binding.mainContent.requestFocus()
            if (outlineItem.sourceHtml.isNotEmpty()) {
                val fileName = "outline-${outlineItem.id}.json"
                // Encoded with the default Json instance, while onCreate decodes with
                // SCCommon.jsonFormat, so the saved form must be readable under that
                // configuration.
                val serializedObject: String = Json.encodeToString(outlineItem)
                Log.d(TAG, serializedObject)

                try {
                    // MODE_PRIVATE replaces the whole file each time, so the latest state
                    // overwrites the previous save.
                    this.openFileOutput(fileName, Context.MODE_PRIVATE).use {
                        it.write(serializedObject.toByteArray())
                    }
                    Log.d(TAG, "File saved correctly")
                } catch (e: Exception) {
                    Log.d(TAG, "File not saved")
                    e.printStackTrace()
                    // The exception is rethrown after logging, so a failed write leaves onPause
                    // without reaching super.onPause.
                    throw e
                }
            } else {
                Log.d(TAG, "⚠️ Unable to save outline: Source: ${outlineItem.sourceHtml.isNotEmpty()}")
                SCAnalytics.nonFatalError(
                    extraInfo = hashMapOf(
                        "Reason" to "Not saving outline",
                        "SourceHtmlPresent" to (outlineItem.sourceHtml.isNotEmpty()).toString(),
                        "DiscussionQuestionResponsesPresent" to (outlineItem.myDiscussionQuestionResponses.isNotEmpty()).toString()
                    )
                )
            }
        }

        super.onPause()
    }

    /**
     * Shows a blocking alert whose Okay button finishes the activity. The isFinishing and
     * isDestroyed check stops it from showing a dialog on an activity that is already going away,
     * which matters because the network callback can arrive late.
     */
    fun errorDialog(outlineId: Int? = null) {
        if (!isFinishing && !isDestroyed) {
            // Dev mode with a known id adds Reset Outline, which deletes the cached file for that
            // id and then finishes. When no file exists, that button only closes the dialog and
            // the activity stays open.
            if (SCUser2.settings.optedIntoDevMode && outlineId != null) {
                AlertDialog.Builder(this, R.style.AlertDialog)
                    .setTitle("There was an error loading the outline")
                    .setMessage("Please refresh the Library page or kill the app and try again. If the issue persists please contact us at help@outlines.example. (Dev Mode note: Reset Outline deletes all notes and items for this specific outline.)")
                    .setPositiveButton("Okay") { _, _ ->
                        finish()
                    }
                    .setNegativeButton("Reset Outline") { _, _ ->
                        val fileName = "outline-$outlineId.json"
                        val file = File(filesDir, fileName)
                        if (file.exists()) {
                            file.delete()
                            finish()
                        }
                    }
                    .show()
            } else {
                AlertDialog.Builder(this, R.style.AlertDialog)
                    .setTitle("There was an error loading the outline")
                    .setMessage("Please refresh the Library page or kill the app and try again. If the issue persists please contact us at help@outlines.example.")
                    .setPositiveButton("Okay") { _, _ ->
                        finish()
                    }
                    .show()
            }
        }
    }

    /**
     * Builds a standalone HTML page for printing and passes it to OutlineWebView through the
     * "html" extra. With includeNotes true it prints the styled on-screen text plus notes,
     * reflection and discussion answers. With false it prints the raw sourceHtml, leaving empty
     * space where answers would go. Any exception is only logged, and then nothing opens.
     */
    private  fun generateHtml(includeNotes: Boolean = true) {
        // Works on a copy of the displayed text, so removing ForegroundColorSpans affects only the
        // printout and not the screen. This drops the theme color renderOutline puts on headings,
        // so the CSS black applies instead.
        val str: Spannable = SpannableString(binding.mainContent.text)
        var allSpans = str.getSpans(0, str.length, ForegroundColorSpan::class.java)
        for (k in allSpans)
            str.removeSpan(k)

        var htmlText: CharSequence?
        try {
            Log.d("TEXT", str.toString())

            val builder = StringBuilder()
            // The hero images are embedded as CSS backgrounds. Their URLs pass through cssUrl so
            // each stays inside its quoted url() value.
            builder.append(
                """
                <style>
                    body {
                        font-family: sans-serif;
                        color: black;
                    }
                    
                    .title {
                        text-align: center;
                        color: black;
                    }
                    
                    h1 {
                        font-size: 22px;
                        color: black;
                    }
                
                    .quotedNotes {
                        border-radius: 25px;
                        border: 2px solid #a9aaad;
                        padding-left: 20px;
                        padding-right: 20px;
                        margin-left: 10px;
                        margin-right: 10px;
                        margin-top: 5px;
                        margin-bottom: 5px;
                    }
                
                    .quotedNotes span {
                        background-color: #BDD6FF;
                        flex-wrap: wrap;
                    }
                
                    .generalNotes {
                        margin-left: 15px;
                        margin-right: 15px;
                    }
                
                    .discussionGuide {}
                
                    .discussionGuide h3 {
                        font-weight: normal;
                    }
                
                    .personalReflection {
                        margin-left: 30px;
                    }
                
                    .personalReflection h3 {
                        font-weight: normal;
                    }
                
                    .images {
                        position: relative;
                        left: 0;
                        top: 0;
                        height: 200px;
                        background-image: url("${cssUrl(outlineItem.heroImageBackgroundUrl)}");
                        background-size: cover;
                        background-position: center;
                    }
                
                    .foregroundImage {
                        position: absolute;
                        left: 10%;
                        top: 10%;
                        right: 10%;
                        bottom: 10%;
                        background-image: url("${cssUrl(outlineItem.heroImageForegroundUrl)}");
                        background-size: contain;
                        background-position: center;
                        background-repeat: no-repeat;
                    }
                    @media print
                    {
                        .discussionGuide { page-break-inside:avoid; }
                
                        .quotedNotes { page-break-inside:avoid; }
                
                        .notes { page-break-inside:avoid; }
        
                        .discussion { page-break-inside:avoid; }
                    }
                </style>
            """.trimIndent())

            // BODY
            builder.append("""<div class="images">
<div class="foregroundImage">
</div>
</div>""")
            // Title and date are HTML-escaped. The main text below is not, because it is already
            // HTML.
            builder.append("""<div class="title"><h1>${TextUtils.htmlEncode(outlineItem.title)}</h1><p>${TextUtils.htmlEncode(outlineItem.date)}</p></div>""")
            // i counts quoted notes. The first quoted note gets noteCloser, which closes the notes
            // div opened below. When there are no quoted notes, the general-notes block closes
            // that div instead.
            var i = 0
            var noteCloser = "</div>"

            // HtmlCompat.toHtml turns the copied spans back into markup, one paragraph element per
            // line. This includes highlights, underlines and heading sizes.
            val textToHtml = if (includeNotes) {
                (HtmlCompat.toHtml(str, HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL))
            } else {
                (outlineItem.sourceHtml)
            }

            builder.append(textToHtml + "<hr>\n")

            // The notes section is written only when printing with notes and at least one quoted
            // note or general note exists.
            if (outlineItem.myResponses.isNotEmpty() || outlineItem.myNotes.length > 0) {
                if (includeNotes) {
                    builder.appendLine("""<div class="notes"><h2>My Notes</h2>""")

                    for (note in outlineItem.myResponses) {
                        var textHtml = """<div class="quotedNotes"><h3><span>${TextUtils.htmlEncode(note.quotedText)}</span></h3><p>${TextUtils.htmlEncode(note.responseText)}</p></div>""" + "\n"
                        if (i++ == 0) {
                            textHtml += noteCloser // THIS SHOULD ACTUALLY ONLY APPEAR IF THERE IS DATA
                        }
                        builder.append(textHtml)
                    }

                    var generalNotes = """<div class="generalNotes"><p>${TextUtils.htmlEncode(outlineItem.myNotes)}</p></div>""" + "\n"
                    if (i == 0) {
                        generalNotes += noteCloser
                    }
                    builder.append(generalNotes)
                }
            }

            builder.appendLine("""<div class="reflection"><h2>Personal Reflection</h2>""") // This should only appear if there is data within
                // With notes, the saved reflection answer is printed. Without notes, an empty
                // paragraph with a one-inch margin takes its place.
                val reflectionGuide = """<div class="personalReflection"><h3>${TextUtils.htmlEncode(outlineItem.reflectionGuide)}</h3>"""

            val reflectionResponse = if (includeNotes) {
                "<p>${TextUtils.htmlEncode(outlineItem.myReflectionGuideResponse)}</p>"
            } else {
                "<p style=\"margin: 1in\"> </p>"
            }

            builder.append("$reflectionGuide$reflectionResponse</div></div>\n")
            // The negative margin pulls the heading back over the ordered list's indent.
            builder.appendLine("""<ol><div class="discussion"><h2 style="margin-left: -40px;">Discussion Guide</h2>""")
            i = 0
            // Answers are read by the same index as questions. This depends on renderOutline
            // having resized myDiscussionQuestionResponses to the question count.
            while (i < outlineItem.discussionQuestions.size) {
                val question = """<li><div class="discussionGuide"><h3>${TextUtils.htmlEncode(outlineItem.discussionQuestions[i])}</h3>"""

                val questionResponse = if (includeNotes) {
                    "<p>${TextUtils.htmlEncode(outlineItem.myDiscussionQuestionResponses[i])}</p>"
                } else {
                    "<p style=\"margin: 1in\"> </p>"
                }

                var listItem = question + questionResponse + "</div></li>" + "\n"
                // As with the notes, the discussion div opened above is closed right after the
                // first question.
                if (i++ == 0) listItem += "</div>" // THIS SHOULD ACTUALLY ONLY APPEAR IF THERE IS DATA
                builder.append(listItem)
            }
            
            builder.append("</ol>\n")

            htmlText = builder
            // HtmlCompat.toHtml writes the 1.8 RelativeSizeSpan from renderOutline as
            // font-size:1.80em. The print replaces exactly that style with 1.50em bold, so this
            // pattern must change along with that size.
            htmlText = htmlText.toString().replace(Regex("<span style=\"font-size:1.80em;\">"), "<span style=\"font-size:1.50em;font-weight:bold;\">")
            val intent = Intent(this, OutlineWebView::class.java).apply {
                putExtra("html", htmlText)
            }
            startActivity(intent)
            Log.d("ToHTML", htmlText)
        } catch (e: Exception) {
            Log.d("EXCEPTION", e.toString())
        }
    }

    /**
     * Percent-encodes backslash, double quote and angle brackets so a URL cannot end the quoted
     * url() value or the style element. For example, a"b becomes a%22b. A null URL becomes the
     * text null.
     */
    private fun cssUrl(url: String?): String {
        return url.toString()
            .replace("\\", "%5C")
            .replace("\"", "%22")
            .replace("<", "%3C")
            .replace(">", "%3E")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "Sermon Video Player Destroyed 🔥")
        exoPlayerUtil.releasePlayer()
    }

    /**
     * Recreates the player from sermonUri when the helper reports no player on return to the
     * activity.
     */
    override fun onRestart() {
        super.onRestart()
        if (exoPlayerUtil.player == null) {
            Log.d(TAG, "Sermon Video Player Re-Initialized")
            initExoPlayer(sermonUri)
        }
    }

    /**
     * Clearing the bundle after super means a recreated activity gets no saved view state. The
     * content comes back only from the file that onPause wrote.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.clear()
    }

    /**
     * Wires every control in the activity and sets up the optional sermon video. It runs once,
     * from onCreate.
     */
    private fun setItemListeners() {
        // The two-slide welcome keeps showing until its finish button records outlineV2Welcome as
        // completed.
        if (SCUser2.hasCompleted("outlineV2Welcome")) {
            Log.d(TAG, "COMPLETED")
            binding.instructionDialog.root.visibility = View.GONE
        } else {
            Log.d(TAG, "NOT COMPLETED")
            binding.instructionDialog.root.visibility = View.VISIBLE
            binding.instructionDialog.nextButton.setOnClickListener {
                binding.instructionDialog.slideOne.visibility = View.GONE
                binding.instructionDialog.slideTwo.visibility = View.VISIBLE
            }
            binding.instructionDialog.finishButton.setOnClickListener {
                val anim = AnimationUtils.loadAnimation(this@SermonOutlineActivityV2, R.anim.fade_out)
                binding.instructionDialog.root.startAnimation(anim)
                binding.instructionDialog.root.visibility = View.GONE
                SCUser2.setCompleted("outlineV2Welcome")
            }
        }

        // Opens the notes panel without forcing the keyboard. openDialog still focuses the field
        // and shows the keyboard when the general notes are empty.
        binding.addNoteButton.setOnClickListener {
            openDialog("note", binding.noteWrapper.root, null, null, false)
        }

        // Closing the panel hides the keyboard first. toggleKeyboard with no argument hides it and
        // moves focus back to the outline text.
        binding.noteWrapper.notesCloseButton.setOnClickListener {
            toggleKeyboard()
            val anim = AnimationUtils.loadAnimation(this@SermonOutlineActivityV2, R.anim.bottom_down)
            binding.noteWrapper.root.startAnimation(anim)
            binding.noteWrapper.root.visibility = View.GONE
        }

        // A tap anywhere in the panel focuses the general notes and opens the keyboard.
        binding.noteWrapper.constraintContainer.setOnClickListener {
            binding.noteWrapper.generalNotes.requestFocus()
            toggleKeyboard(true)
        }

        // Copies the general notes field into outlineItem.myNotes on every change, and onPause
        // saves that value.
        binding.noteWrapper.generalNotes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // beforeTextChanged sees the old text, so this analytics event fires on any edit
                // made while the field is empty. That includes typing the first character, and
                // typing again after the field has been cleared.
                if (s!!.isEmpty()) {
                    val extraData = hashMapOf("Type" to "General", "Outline Version" to "2.0")
                    SCAnalytics.logEvent("Notes - Added Note", extraData)
                    // General Note is Tapped and added for the first time
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing a lone asterisk turns every asterisk in the field into a bullet and a
                // space. Example: typing * into an empty field gives start 0 and count 1, so the
                // text becomes "• " and the cursor moves to 2. The setText call re-enters this
                // method with the whole text as the inserted run, which is not a single asterisk,
                // so it does not loop.
                if (s?.subSequence(start, start + count).toString() == "*") {
                    val new = binding.noteWrapper.generalNotes.text.toString().replace("*", "• ")
                    binding.noteWrapper.generalNotes.setText(SpannableStringBuilder(new))
                    binding.noteWrapper.generalNotes.setSelection(start + count + 1)
                }
                outlineItem.myNotes = binding.noteWrapper.generalNotes.text.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.wrapUpButtons.ctaButton.setOnClickListener {
            // A missing call to action, or a URL that passes the give check, both open the app's
            // own give link instead.
            val url = outlineItem.callToAction?.let {
                if (!(it.button_url.contains("give.example"))) {
                    it.button_url
                } else {
                    "seldedor://give"
                }
            } ?: "seldedor://give"

            // ACTION_VIEW passes the chosen URL to whatever app handles its scheme, including the
            // app's own give scheme.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

            SCAnalytics.logEvent("Notes - Tapped CTA", hashMapOf("CTA URL" to url))
        }

        // The top and bottom buttons open the same panel. They differ only in the Button Location
        // analytics value.
        binding.wrapUpButtons.personalReflectionButton.setOnClickListener {
            val extraData = hashMapOf("Outline Title" to outlineItem.title, "Outline Version" to "2.0", "Button Location" to "Bottom")
            SCAnalytics.logEvent("Notes - Opened Personal Reflection Guide", extraData)

            openDialog("personalReflection", binding.personalReflectionWrapper.root)
        }

        binding.topPersonalReflectionButton.setOnClickListener {
            val extraData = hashMapOf("Outline Title" to outlineItem.title, "Outline Version" to "2.0", "Button Location" to "Top")
            SCAnalytics.logEvent("Notes - Opened Personal Reflection Guide", extraData)

            openDialog("personalReflection", binding.personalReflectionWrapper.root)
        }

        binding.personalReflectionWrapper.personalReflectionCloseButton.setOnClickListener {
            toggleKeyboard()
            val anim = AnimationUtils.loadAnimation(this@SermonOutlineActivityV2, R.anim.bottom_down)
            binding.personalReflectionWrapper.root.startAnimation(anim)
            binding.personalReflectionWrapper.root.visibility = View.GONE
        }

        // Uses the same asterisk-to-bullet handling as the general notes, but writes to
        // myReflectionGuideResponse.
        binding.personalReflectionWrapper.personalReflectionNotes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (s!!.isEmpty()) {
                    val extraData = hashMapOf("Outline Title" to outlineItem.title, "Outline Version" to "2.0")
                    SCAnalytics.logEvent("Notes - Added Personal Reflection Note", extraData)
                    // Personal Reflection Note is Tapped and added for the first time
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.subSequence(start, start + count).toString() == "*") {
                    val new = binding.personalReflectionWrapper.personalReflectionNotes.text.toString().replace("*", "• ")
                    binding.personalReflectionWrapper.personalReflectionNotes.setText(SpannableStringBuilder(new))
                    binding.personalReflectionWrapper.personalReflectionNotes.setSelection(start + count + 1)
                }
                outlineItem.myReflectionGuideResponse = binding.personalReflectionWrapper.personalReflectionNotes.text.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.wrapUpButtons.discussionButton.setOnClickListener {
            val extraData = hashMapOf("Outline Title" to outlineItem.title, "Outline Version" to "2.0", "Button Location" to "Bottom")
            SCAnalytics.logEvent("Notes - Opened Discussion Guide", extraData)

            openDialog("discussionGuide", binding.discussionGuideWrapper.root)
        }

        binding.topDiscussionGuideButton.setOnClickListener {
            val extraData = hashMapOf("Outline Title" to outlineItem.title, "Outline Version" to "2.0", "Button Location" to "Top")
            SCAnalytics.logEvent("Notes - Opened Discussion Guide", extraData)

            openDialog("discussionGuide", binding.discussionGuideWrapper.root)
        }

        binding.discussionGuideWrapper.discussionCloseButton.setOnClickListener {
            toggleKeyboard()
            val anim = AnimationUtils.loadAnimation(this@SermonOutlineActivityV2, R.anim.bottom_down)
            binding.discussionGuideWrapper.root.startAnimation(anim)
            binding.discussionGuideWrapper.root.visibility = View.GONE
        }

        // The fullscreen player gets the HLS URL as an extra. This button is only visible when
        // that URL was non-blank at load time.
        binding.discussionGuideWrapper.discussionGuideWatchVideo.setOnClickListener {
            SCAnalytics.logEvent("Outline - Opened Discussion Guide Video", hashMapOf("Outline" to outlineItem.title))

            val intent = Intent(this, OutlineFullscreenVideoView::class.java).apply {
                putExtra("groupOpenerHlsUrl", outlineItem.groupOpenerHlsUrl)
            }
            startActivity(intent)
        }
        
        // Uses two nested bottom sheets. The more menu closes before the print menu opens, and the
        // print choices call generateHtml with or without notes.
        binding.moreButton.setOnClickListener {
            val dialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)

            val bindingDialog = OutlineV2MoreDialogBinding.inflate(layoutInflater, binding.outlineWrapper, false)

            dialog.setContentView(bindingDialog.root)
            dialog.show()

            bindingDialog.printNotes.setOnClickListener {
                dialog.dismiss()

                val dialog2 = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)

                val bindingDialog2 = OutlineV2PrintDialogBinding.inflate(layoutInflater, binding.outlineWrapper, false)

                dialog2.setContentView(bindingDialog2.root)
                dialog2.show()

                bindingDialog2.printWithNotes.setOnClickListener {
                    generateHtml()
                    dialog2.dismiss()
                }

                bindingDialog2.printWithoutNotes.setOnClickListener {
                    generateHtml(false)
                    dialog2.dismiss()
                }

                bindingDialog2.cancelButton.setOnClickListener {
                    dialog2.dismiss()
                }

            }

            bindingDialog.cancelButton.setOnClickListener {
                dialog.dismiss()
            }
        }

        // The launching intent must carry a String under "sermon", because the cast accepts
        // nothing else.
        sermonUri = intent.getSerializableExtra("sermon") as String
        if (sermonUri != "") {
            Log.d(TAG, "Sermon Found, $sermonUri")

            // A sermon keeps the screen on for the whole activity, not only while the video plays.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            binding.postSermonContentWrapper.visibility = View.VISIBLE
            binding.outlineVideoWrapper.visibility = View.VISIBLE
            binding.bottomBar.visibility = View.VISIBLE

            // Without a data connection the player is not created here. The watch-now button
            // checks again and creates it then.
            if (SCCommon.isDataConnectionAvailable(this)) {
                initExoPlayer(sermonUri)
            }
        }

        // The constraints captured once here are reapplied after each toggle, so the layout
        // returns to this starting arrangement after the transition.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.secondaryWrapper)

        // Tracks whether the video is open or closed across taps. It flips on every tap, including
        // an offline tap that only shows a toast, so the next tap then takes the close branch.
        var transition = false
        binding.watchNowButton.setOnClickListener {
            TransitionManager.beginDelayedTransition(binding.secondaryWrapper)
            if (!transition) {
                if (SCCommon.isDataConnectionAvailable(this)) {
                    if (exoPlayerUtil.player == null) {
                        initExoPlayer(sermonUri)
                        Log.d(TAG, "Sermon Video Player Re-Initialized")
                    }
                    binding.videoWrapper.root.visibility = View.VISIBLE
                    exoPlayerUtil.hideController()
                    // Playback and the fullscreen permission both start 550 ms after the wrapper
                    // becomes visible.
                    exoPlayerUtil.playerView.postDelayed({
                        exoPlayerUtil.play()
                        allowFullscreen = true
                    }, 550)
                    binding.scrollView.visibility = View.GONE
                    binding.scrollView.visibility = View.VISIBLE
                    if (firstVideoView) {
                        firstVideoView = false

                        val extraData = hashMapOf("Outline Title" to outlineItem.title, "Outline Version" to "2.0")
                        SCAnalytics.logEvent("Notes - Opened Sermon Video", extraData)
                        // Sermon video is opened for the first time
                    }
                } else {
                    Toast.makeText(this, "Please check your network connection then try again!", Toast.LENGTH_SHORT).show()
                }
            } else {
                // Closing hides the player, pauses it, returns to portrait and turns off
                // fullscreen handling.
                binding.videoWrapper.root.visibility = View.GONE
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                exoPlayerUtil.pause()
                allowFullscreen = false
                binding.scrollView.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
            }
            constraintSet.applyTo(binding.secondaryWrapper)
            transition = !transition
        }
    }

    /**
     * Slides the given panel up and shows it. Only the note item does more. Given a selection and
     * a range, it adds a quoted note card after 250 ms. Otherwise it manages focus on the general
     * notes field. Any other item value only shows the panel.
     */
    fun openDialog(item: String, view: View, selectedText: CharSequence? = null, range: Array<Int>? = null, openKeyboard: Boolean = true) {
        val anim = AnimationUtils.loadAnimation(this@SermonOutlineActivityV2, R.anim.bottom_up)

        view.startAnimation(anim)
        view.visibility = View.VISIBLE

        binding.outlineWrapper.requestFocus()

        if (item == "note") {
            if (selectedText != null && range != null) {
                view.postDelayed({
                    createNote(selectedText, range, true, null, true)
                }, 250)
            } else {
                // Focus goes to the general notes when the keyboard is wanted or when the field is
                // empty. Example: a tap on a note highlight passes openKeyboard false, so if
                // general notes already exist, neither focus nor keyboard changes.
                if (openKeyboard || (binding.noteWrapper.generalNotes.text != null
                                && binding.noteWrapper.generalNotes.text?.isEmpty()!!)
                ) {
                    binding.noteWrapper.generalNotes.requestFocus()
                }
                view.postDelayed({
                    // Without a forced keyboard, only show it when the general notes are still empty
                    if (!openKeyboard && (binding.noteWrapper.generalNotes.text != null
                                    && binding.noteWrapper.generalNotes.text?.isNotEmpty()!!)) {
                        return@postDelayed
                    }
                    toggleKeyboard(true)
                }, 450)
            }
        }
    }

    /**
     * Adds one discussion question card, numbered from 1, so index 0 shows "1.". Its note field
     * writes into myDiscussionQuestionResponses at the same index, so that array must already hold
     * at least index plus one entries.
     */
    private fun createQuestion(text: CharSequence, index: Int, attachedNote: String? = null) {
        val bindingNew = OutlineV2DiscussionGuideItemBinding.inflate(layoutInflater, binding.discussionGuideWrapper.discussionContentWrapper, false)

        bindingNew.questionIndex.text = "${index+1}."
        bindingNew.discussionQuestion.movementMethod = BetterLinkMovementMethod.getInstance()

        val textToLink = BibleLinker().link(this@SermonOutlineActivityV2, SpannableString(text), "Discussion Guide")
        bindingNew.discussionQuestion.text = textToLink

        bindingNew.discussionNote.setOnClickListener {
            bindingNew.discussionNote.requestFocus()
            toggleKeyboard(true)
        }

        // The saved answer is set before the watcher is attached, so restoring it neither logs
        // analytics nor rewrites the array.
        if (attachedNote != null) {
            bindingNew.discussionNote.text = SpannableStringBuilder(attachedNote)
        }

        bindingNew.discussionNote.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (s!!.isEmpty()) {
                    val extraData = hashMapOf("Outline Title" to outlineItem.title, "Outline Version" to "2.0")
                    SCAnalytics.logEvent("Notes - Added Discussion Guide Note", extraData)
                    // Discussion Guide Note is Tapped and added for the first time
                }
            }

            // Uses the same asterisk-to-bullet handling as the other note fields.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.subSequence(start, start + count).toString() == "*") {
                    val new = bindingNew.discussionNote.text.toString().replace("*", "• ")
                    bindingNew.discussionNote.text = SpannableStringBuilder(new)
                    bindingNew.discussionNote.setSelection(start + count + 1)
                }
                // Every keystroke replaces the stored answer for this question, so the array keeps
                // matching the visible fields.
                outlineItem.myDiscussionQuestionResponses[index] = bindingNew.discussionNote.text.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.discussionGuideWrapper.discussionContentWrapper.addView(bindingNew.root)
    }

    /**
     * Adds one quoted-note card to the notes panel and links it to a SermonOutlineNotesItem. New
     * notes from the selection menu pass newItem true. Notes restored by fillOutline pass their
     * stored item with newItem false, so they are not added twice.
     */
    private fun createNote(
        text: CharSequence,
        range: Array<Int>,
        openKeyboard: Boolean = true,
        editText: String? = null,
        newItem: Boolean = false,
        storedItem: SermonOutlineNotesItem? = null,
    ) {
        val bindingNew = OutlineV2NoteItemBinding.inflate(layoutInflater, binding.noteWrapper.contentWrapper, false)

        bindingNew.notedText.text = text

        bindingNew.noteBlock.setOnClickListener {
            bindingNew.noteEditText.requestFocus()
            toggleKeyboard(true)
        }

        // A new item spans range[0] to range[0] plus the text length. A selection from 10 to 25
        // has length 15 and gives 10..25, the same pair that fillOutline later reads as first and
        // last.
        val sermonOutlineNotesItem = storedItem ?: SermonOutlineNotesItem(
            quotedText = text.toString(),
            rangeInOutline = IntRange(range[0], range[0] + text.length),
            responseText = bindingNew.noteEditText.text.toString()
        )

        // When newItem is true, this same instance goes into myResponses; a restored note edits its
        // stored item. Either way the watcher's responseText updates reach the saved outline.
        if (newItem) {
            outlineItem.myResponses.add(sermonOutlineNotesItem)
        }

        val textListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Uses the same asterisk-to-bullet handling, writing straight into the linked item.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.subSequence(start, start + count).toString() == "*") {
                    val new = bindingNew.noteEditText.text.toString().replace("*", "• ")
                    bindingNew.noteEditText.setText(SpannableStringBuilder(new))
                    bindingNew.noteEditText.setSelection(start + count + 1)
                }
                sermonOutlineNotesItem.responseText = bindingNew.noteEditText.text.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        bindingNew.noteEditText.addTextChangedListener(textListener)

        // Tapping the quoted text asks whether to delete the note
        bindingNew.notedText.setOnClickListener { notedView ->
            val dialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)

            val bindingDialog = OutlineV2AlertToRemoveDialogBinding.inflate(layoutInflater, binding.outlineWrapper, false)

            dialog.setContentView(bindingDialog.root)
            bindingDialog.removeTextView.text = "Delete Note"
            dialog.show()

            bindingDialog.removeItem.setOnClickListener {
                // Deletion removes the card, then removes every response that matches in quoted
                // text, range and response text, so identical duplicates all go at once.
                bindingNew.root.visibility = View.GONE
                binding.noteWrapper.contentWrapper.removeView(bindingNew.root)
                var iterate = outlineItem.myResponses.iterator()
                while (iterate.hasNext()) {
                    val i = iterate.next()
                    if (sermonOutlineNotesItem.quotedText == i.quotedText
                        && sermonOutlineNotesItem.rangeInOutline == i.rangeInOutline
                        && sermonOutlineNotesItem.responseText == i.responseText) {
                        iterate.remove()
                    }
                }
                Log.d("SIZE", outlineItem.myResponses.size.toString())
                // The spans at the note's range are removed from a copy, which is then set back.
                // When more than one clickable span overlaps, as when a note lies over a
                // highlight, the last clickable span is removed along with the second background
                // span, or the only one if there is just one. Otherwise the first span of each
                // type is removed.
                val str: Spannable = SpannableString(binding.mainContent.text)
                val clickableSpans = str.getSpans(range.first(), range.last(), ClickableSpan::class.java)
                val bgSpans = str.getSpans(range.first(), range.last(), BackgroundColorSpan::class.java)
                if (clickableSpans.size > 1) {
                    str.removeSpan(clickableSpans[clickableSpans.size - 1])
                    if (bgSpans.size > 1)
                        str.removeSpan(bgSpans[1])
                    else
                        str.removeSpan(bgSpans[0])
                } else {
                    str.removeSpan(clickableSpans[0])
                    str.removeSpan(bgSpans[0])
                }

                binding.mainContent.clearFocus()
                binding.mainContent.setTextKeepState(str)

                dialog.dismiss()
            }

            bindingDialog.cancelButton.setOnClickListener {
                dialog.dismiss()
            }
        }

        // Restored text is set after the watcher is attached, so the watcher copies it into the
        // item again. For a stored item, that is the same text.
        if (editText != null) {
            bindingNew.noteEditText.text = SpannableStringBuilder(editText)
        }

        binding.noteWrapper.contentWrapper.addView(bindingNew.root)
        // Only new notes pass true here. fillOutline passes false, so loading an outline does not
        // raise the keyboard.
        if (openKeyboard) {
            bindingNew.noteEditText.requestFocus()
            toggleKeyboard(true)
        }
    }

    /**
     * When open is true and an input method is active, shows the keyboard for the focused view.
     * Every other case hides the keyboard and moves focus to the outline text, so a request to
     * open while no view is active also hides it. Hiding uses the window token of generalNotes,
     * which belongs to this activity's window.
     */
    private fun toggleKeyboard(open : Boolean = false) {
        val inputManager: InputMethodManager = getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager

        if (inputManager.isActive && open) {
            Log.d(TAG, "keyboard shown")

            inputManager.showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT)
        } else {
            Log.d(TAG, "keyboard hidden")

            binding.mainContent.requestFocus()
            inputManager.hideSoftInputFromWindow(
                    binding.noteWrapper.generalNotes.applicationWindowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }



    /**
     * Turns sourceHtml into the displayed outline, builds the side panels from outlineItem, and
     * registers a one-time layout pass that places the blank overlays. It ends by calling
     * fillOutline, so saved user marks are applied on top of the freshly rendered text.
     */
    fun renderOutline(sourceHtml: String) {


        // The check-in runs on every render, before any view work.
        gpCheckIn()

        val urlForeground = outlineItem.heroImageForegroundUrl
        val urlBackground = outlineItem.heroImageBackgroundUrl

        // Pending or failed image loads show fixed drawables. A null URL also makes its image view
        // invisible below.
        val optionsForeground = RequestOptions()
                .placeholder(R.drawable.ic_sandals_church)
                .error(R.drawable.ic_sandals_church)

        val optionsBackground = RequestOptions()
                .placeholder(R.drawable.background_black)
                .error(R.drawable.background_black)

        // Load foreground first
        Glide.with(this)
                .load(urlForeground)
                .apply(optionsForeground)
                .dontTransform()
                .into(binding.headerForegroundImage)

        // Load stretched background in
        Glide.with(this)
                .load(urlBackground)
                .apply(optionsBackground)
                .into(binding.headerBackgroundImage)

        if (urlForeground == null) {
            binding.headerForegroundImage.visibility = View.INVISIBLE
        }

        if (urlBackground == null) {
            binding.headerBackgroundImage.visibility = View.INVISIBLE
        }

        binding.outlineTitle.text = outlineItem.title
        binding.outlineDate.text  = outlineItem.date

        // A blank reflection guide hides both reflection buttons instead of leaving a way to open
        // an empty panel.
        if (outlineItem.reflectionGuide.isNotBlank()) {
            binding.personalReflectionWrapper.personalReflectionText.movementMethod = BetterLinkMovementMethod.getInstance()
            val textToLink = BibleLinker().link(this@SermonOutlineActivityV2, SpannableString(outlineItem.reflectionGuide), "Personal Reflection")
            binding.personalReflectionWrapper.personalReflectionText.text = textToLink
        } else {
            binding.wrapUpButtons.personalReflectionButton.visibility = View.GONE
            binding.topPersonalReflectionButton.visibility = View.GONE
        }

        // Question cards are built here without answers. fillOutline rebuilds them with answers
        // whenever the answer array is non-empty.
        if (!outlineItem.discussionQuestions.isNullOrEmpty()) {
            var index = 0

            for (question in outlineItem.discussionQuestions) {
                createQuestion(question, index)
                index++
            }

            // When the counts differ, all saved answers are dropped and replaced by empty strings.
            // With 3 questions and 2 saved answers, the array becomes three empty strings.
            // createQuestion and generateHtml both index by these matching sizes.
            if (outlineItem.myDiscussionQuestionResponses.size != outlineItem.discussionQuestions.size) {
                outlineItem.myDiscussionQuestionResponses = Array(outlineItem.discussionQuestions.size) { "" }
            }
        } else {
            binding.wrapUpButtons.discussionButton.visibility = View.GONE
            binding.topDiscussionGuideButton.visibility = View.GONE
        }

        // The What's next heading is hidden only when both bottom buttons are hidden.
        if (binding.wrapUpButtons.discussionButton.visibility == View.GONE) {
            if (binding.wrapUpButtons.personalReflectionButton.visibility == View.GONE) {
                binding.wrapUpButtons.whatsNext.visibility = View.GONE
            }
        }

        // FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM separates list items with single line breaks.
        val htmlText = HtmlCompat.fromHtml(sourceHtml, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM, null, null)

        val str: SpannableStringBuilder = SpannableStringBuilder(htmlText)

        // All spans are fetched at once, and each span's start and end are read before any change,
        // so spans added inside this loop are not visited.
        val allSpans = str.getSpans(0, str.length, Any::class.java)

        for (span in allSpans) {
            val start = str.getSpanStart(span)
            val end = str.getSpanEnd(span)
            when (span.javaClass) {
                // Size spans mark headings. Each gets the theme text color, a fixed 1.8 size, and
                // the outline font when it loads. generateHtml looks for that 1.80em value.
                RelativeSizeSpan::class.java -> {
                    str.removeSpan(span)

                    val typedValue = TypedValue()
                    this.theme.resolveAttribute(R.attr.textColor, typedValue, true)

                    str.setSpan(ForegroundColorSpan(typedValue.data), start, end, 0)
                    str.setSpan(RelativeSizeSpan(1.8f), start, end, 0)

                    val font = ResourcesCompat.getFont(this, R.font.sandals_type)
                    if (font != null)
                        str.setSpan(CustomTypefaceSpan(font), start, end, 0)
                }
                // Bold and italic spans are kept at this step. The ones inside headings are
                // removed after this loop.
                StyleSpan::class.java -> {
                }
                // Bullets are redrawn with a 30 px margin, a 20 px gap and the theme color. The
                // radius argument, 5 here, exists only from API 28.
                BulletSpan::class.java -> {
                    str.removeSpan(span)
                    str.setSpan(LeadingMarginSpan.Standard(30), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    val typedValue = TypedValue()
                    this.theme.resolveAttribute(R.attr.textColor, typedValue, true)

                    val bulletSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        BulletSpan(20, typedValue.data, 5)
                    } else {
                        BulletSpan(20, typedValue.data)
                    }

                    str.setSpan(bulletSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Quote stripes are replaced by a plain 50 px indent.
                QuoteSpan::class.java -> {
                    str.removeSpan(span)
                    str.setSpan(LeadingMarginSpan.Standard(50), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                ImageSpan::class.java -> {

                }
                UnderlineSpan::class.java -> {
                    // Non-breaking spaces keep a blank on one line
                    val modifiedText = str.subSequence(start, end).toString().replace(Regex(" "), "\u00A0")

                    // The replacement has the same length, so every offset read above stays valid
                    // for the spans that follow.
                    str.replace(start, end, SpannableString(modifiedText))

                }
            }
        }

        // Blanks are the underlined runs inside heading-size spans. Their order here fixes the
        // blank index saved in indicesOfRevealedBlanks, so that order must stay the same from one
        // session to the next.
        val blankRanges: ArrayList<IntRange> = arrayListOf()

        val sizeSpans = str.getSpans(0, str.length, RelativeSizeSpan::class.java)
        for (span in sizeSpans) {
            val start = str.getSpanStart(span)
            val end = str.getSpanEnd(span)

            // Style spans inside headings are removed so the heading font is not also set bold or
            // italic.
            val styleSpans = str.getSpans(start, end, StyleSpan::class.java)
            for (styleSpan in styleSpans) {
                str.removeSpan(styleSpan)
            }
            val underlineSpans = str.getSpans(start, end, UnderlineSpan::class.java)
            for (underLine in underlineSpans) {
                val s = str.getSpanStart(underLine)
                val e = str.getSpanEnd(underLine)
                blankRanges.add(IntRange(s, e))
            }
        }

        binding.mainContent.text = str

        var makeBlanks = true
        // Positions need a laid-out TextView, so blanks are placed on the first layout change.
        // makeBlanks makes later layout changes skip the work, even though the listener stays
        // registered.
        binding.mainContent.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (makeBlanks) {
                makeBlanks = false

                // Pixel offsets around each blank: 3 to the left, 8 to the right, 5 above the
                // ascent and 15 below the baseline. The inner underline is inset 10 and is 4 high.
                val padding = 3
                val paddingLow = 5
                val paddingHigh = 10
                val radiusPadding = 10
                val paddingSide = 8
                val underlineHeight = 4

                val sourcePlaceHolder = Rect(0, 0, 0, 0)

                val labelLayout = binding.mainContent.layout
                Log.d(TAG, "The layout was changed: blanks added, $labelLayout")

                var blankIndex = 0

                for (blankRange in blankRanges) {
                    var skipBlank = false
                    // Blanks revealed in an earlier session are skipped but still counted, so the
                    // indices after them stay stable.
                    for (i in outlineItem.indicesOfRevealedBlanks) {
                        if (i == blankIndex) skipBlank = true
                    }
                    if (skipBlank) {
                        Log.d(TAG, "📝 ${blankIndex} already revealed")
                        blankIndex++
                        continue
                    }

                    var blankStart = blankRange.first
                    var blankEnd = blankRange.last

                    // Long blanks are clamped. A range from 100 to 140 spans more than 30, so the
                    // overlay covers only 100 to 132.
                    if ((blankEnd - blankStart) > 30) {
                        blankEnd = blankStart + 32
                    }

                    // Example: a baseline of 200 and an ascent of -40 give a top of 160, which
                    // becomes 155 after padding. The bottom is 215, so the overlay is 60 high.
                    sourcePlaceHolder.left = labelLayout.getPrimaryHorizontal(blankStart).toInt()
                    sourcePlaceHolder.right = labelLayout.getSecondaryHorizontal(blankEnd).toInt()
                    sourcePlaceHolder.bottom = labelLayout.getLineBaseline(labelLayout.getLineForOffset(blankStart))
                    sourcePlaceHolder.top = sourcePlaceHolder.bottom + labelLayout.getLineAscent(labelLayout.getLineForOffset(blankStart))

                    sourcePlaceHolder.top -= paddingLow
                    sourcePlaceHolder.bottom += 15
                    sourcePlaceHolder.right += paddingSide
                    sourcePlaceHolder.left -= padding

                    val blankView = RelativeLayout(this)

                    val typedValue = TypedValue()
                    this.theme.resolveAttribute(R.attr.blankBackgroundColor, typedValue, true)

                    blankView.setBackgroundColor(typedValue.data)

                    val viewWidth = sourcePlaceHolder.right - sourcePlaceHolder.left
                    val viewHeight = sourcePlaceHolder.bottom - sourcePlaceHolder.top

                    blankView.layoutParams = RelativeLayout.LayoutParams(viewWidth, viewHeight)
                    // Both coordinates are shifted by the text view's top padding.
                    blankView.x = (sourcePlaceHolder.left + binding.mainContent.paddingTop).toFloat()
                    blankView.y = (sourcePlaceHolder.top + binding.mainContent.paddingTop).toFloat()


                    blankView.isClickable = true

                    val revealIndex = blankIndex
                    // A tap shrinks the overlay to zero width while moving it right by half its
                    // width over 500 ms, then removes it from labelContainer. The captured
                    // revealIndex is recorded, not the changing blankIndex, so the saved index
                    // matches this blank.
                    blankView.setOnClickListener { clickView ->
                        val width = clickView.width
                        clickView.animate().scaleX(0.0F).setDuration(500).setStartDelay(100)
                        clickView.animate().xBy((width.toFloat() / 2)).setDuration(500).setStartDelay(100)
                                .withEndAction { binding.labelContainer.removeView(clickView) }
                        // Haptic feedback is limited to API 21 and later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            blankView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        }

                        // Saving the index means the overlay is not built again on later renders.
                        outlineItem.indicesOfRevealedBlanks.add(revealIndex)

                        val extraData = hashMapOf("Outline Version" to "2.0")
                        SCAnalytics.logEvent("Notes - Revealed Blank", extraData)
                    }

                    val underlineView = View(this)

                    val typedValueUnderline = TypedValue()
                    this.theme.resolveAttribute(R.attr.textColor, typedValueUnderline, true)

                    underlineView.setBackgroundColor(typedValueUnderline.data)
                    // Example: a 120 by 60 overlay gets a 100 by 4 underline at x 10, y 50.
                    underlineView.layoutParams = RelativeLayout.LayoutParams(viewWidth - (paddingHigh * 2), underlineHeight)
                    underlineView.x = (radiusPadding).toFloat()
                    underlineView.y = (viewHeight - paddingHigh).toFloat()

                    blankView.addView(underlineView)

                    binding.labelContainer.addView(blankView)

                    blankIndex++
                }
            }
        }

        // Bible references are linked after the text is set. The layout listener uses whatever
        // layout exists when it first fires.
        val finalText = BibleLinker().link(this@SermonOutlineActivityV2,
            SpannableString(binding.mainContent.text), "Outline")
        binding.mainContent.text = finalText
        binding.wrapUpButtons.root.visibility = View.VISIBLE

        // Saved marks go on last, on top of the linked text.
        fillOutline()
    }

    /**
     * Reapplies saved work to the rendered outline, then hides the loading icon, which is the only
     * place this class hides it. Each mark copies the current text, adds its spans and sets it
     * back with setTextKeepState, so earlier marks survive in the copy. Saved ranges use last as
     * the exclusive end, so a highlight stored as 5..12 is spanned from 5 to 12.
     */
    private fun fillOutline() {
        if (outlineItem.highlightedRanges.isNotEmpty()) {
            Log.d(TAG, "\uD83D\uDCDD ${outlineItem.highlightedRanges.size} highlights found")
            for (i in 0 until outlineItem.highlightedRanges.size) {
                val start = outlineItem.highlightedRanges[i].first
                val end = outlineItem.highlightedRanges[i].last

                val str: Spannable = SpannableString(binding.mainContent.text)
                // Tapping a highlight opens the remove dialog with the same start and end, which
                // alertToRemoveSpan matches against highlightedRanges.
                str.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(view: View) {

                            alertToRemoveSpan("highlight", start, end)

                        }

                        override fun updateDrawState(ds: TextPaint) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ds.color = getColor(R.color.colorPrimaryDark)
                            } else {
                                ds.color = resources.getColor(R.color.colorPrimaryDark)
                            }
                        }
                    }, start, end, 0)

                // Uses the same fixed yellow as the selection menu, so restored and new highlights
                // look alike.
                val highlight = Color.parseColor("#f5fc20")
                str.setSpan(BackgroundColorSpan(highlight), start, end, 0)

                binding.mainContent.clearFocus()
                binding.mainContent.setTextKeepState(str)
            }
        }

        if (outlineItem.underlinedRanges.isNotEmpty()) {
            Log.d(TAG, "\uD83D\uDCDD ${outlineItem.underlinedRanges.size} underlines found")
            for (i in 0 until outlineItem.underlinedRanges.size) {
                val underlineStart = outlineItem.underlinedRanges[i].first
                val underlineEnd = outlineItem.underlinedRanges[i].last

                val str: Spannable = SpannableString(binding.mainContent.text)

                str.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            alertToRemoveSpan("underline", underlineStart, underlineEnd)
                        }

                        // Underlined text keeps the theme text color instead of the usual link
                        // color.
                        override fun updateDrawState(ds: TextPaint) {
                            val typedValue = TypedValue()
                            this@SermonOutlineActivityV2.theme.resolveAttribute(R.attr.textColor, typedValue, true)

                            ds.color = typedValue.data
                        }
                    }, underlineStart, underlineEnd, 0)

                str.setSpan(UnderlineSpan(), underlineStart, underlineEnd, 0)

                binding.mainContent.clearFocus()
                binding.mainContent.setTextKeepState(str)

            }
        }

        if (outlineItem.myResponses.isNotEmpty()) {
            Log.d(TAG, "\uD83D\uDCDD ${outlineItem.myResponses.size} responses found")
            for (i in 0 until outlineItem.myResponses.size) {
                val start = outlineItem.myResponses[i].rangeInOutline.first
                val end   = outlineItem.myResponses[i].rangeInOutline.last

                val str: Spannable = SpannableString(binding.mainContent.text)

                // Tapping a saved note's text reopens the notes panel without the keyboard.
                str.setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        openDialog("note", binding.noteWrapper.root, null, null, false)

                    }

                    override fun updateDrawState(ds: TextPaint) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ds.color = getColor(R.color.colorPrimaryDark)
                        } else {
                            ds.color = resources.getColor(R.color.colorPrimaryDark)
                        }
                    }
                }, start, end, 0)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val noteHighlight = getColor(R.color.blue_highlight)
                    str.setSpan(BackgroundColorSpan(noteHighlight), start, end, 0)
                } else {
                    val highlight = resources.getColor(R.color.blue_highlight)
                    str.setSpan(BackgroundColorSpan(highlight), start, end, 0)
                }

                binding.mainContent.clearFocus()
                binding.mainContent.setTextKeepState(str)

                val modifiedText: CharSequence = str.subSequence(start, end)
                // storedItem is passed with newItem false, so the card edits the existing entry
                // instead of adding a copy.
                createNote(
                    text = modifiedText,
                    openKeyboard = false,
                    range = arrayOf(start, end),
                    editText = outlineItem.myResponses[i].responseText,
                    newItem = false,
                    storedItem = outlineItem.myResponses[i])
            }
        }

        if (outlineItem.myNotes != "") {
            Log.d(TAG, "\uD83D\uDCDD General Notes Found")
            // In the file path, this text is restored before setItemListeners attaches its
            // watcher, because renderOutline runs first there. The restore therefore logs no
            // analytics.
            binding.noteWrapper.generalNotes.text = SpannableStringBuilder(outlineItem.myNotes)
        }

        if (outlineItem.myReflectionGuideResponse != "") {
            Log.d(TAG, "\uD83D\uDCDD Reflection Notes Found")
            binding.personalReflectionWrapper.personalReflectionNotes.text = SpannableStringBuilder(outlineItem.myReflectionGuideResponse)
        }

        // After renderOutline resizes the array, it is non-empty whenever questions exist, so the
        // question cards are rebuilt with their answers. Indexing discussionQuestions by answer
        // index relies on the two sizes being equal.
        if (outlineItem.myDiscussionQuestionResponses.isNotEmpty()) {
            Log.d(TAG, "\uD83D\uDCDD ${outlineItem.myDiscussionQuestionResponses.size} responses found")
            binding.discussionGuideWrapper.discussionContentWrapper.removeAllViews()
            var index = 0

            for (response in outlineItem.myDiscussionQuestionResponses) {
                createQuestion(outlineItem.discussionQuestions[index], index, response)
                index++
            }

        }

        binding.loadingIcon.root.visibility = View.GONE
    }


    /**
     * Asks in a bottom sheet whether to remove the highlight or underline at start..end. Any
     * typeOfSpan other than highlight is titled as an underline, but only the values highlight and
     * underline remove saved ranges.
     */
    fun alertToRemoveSpan(typeOfSpan: String, start: Int, end: Int) {
        val title = if (typeOfSpan == "highlight") "Remove Highlight" else "Remove Underline"

        val dialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)

        val bindingDialog = OutlineV2AlertToRemoveDialogBinding.inflate(layoutInflater, binding.outlineWrapper, false)

        dialog.setContentView(bindingDialog.root)
        bindingDialog.removeTextView.text = title
        dialog.show()

        bindingDialog.removeItem.setOnClickListener {
            val str: Spannable = SpannableString(binding.mainContent.text)
            // Offsets of -1 dismiss the sheet without any change.
            if (start == -1 || end == -1) {
                dialog.dismiss()
                return@setOnClickListener
            }

            // When spans overlap, the second one is removed if the first one does not start at
            // start. Otherwise the first is removed. Example: a highlight at 5..12 inside an
            // underline at 0..20 returns both, and if the first returned starts at 0, the second
            // is removed.
            val clickableSpans = str.getSpans(start, end, ClickableSpan::class.java)
            if (clickableSpans.isNotEmpty()) {
                if (clickableSpans.size > 1 && str.getSpanStart(clickableSpans[0]) != start)
                    str.removeSpan(clickableSpans[1])
                else
                    str.removeSpan(clickableSpans[0])
            }

            if (typeOfSpan == "highlight") {
                val bgSpans = str.getSpans(start, end, BackgroundColorSpan::class.java)
                if (bgSpans.isNotEmpty()) {
                    if (bgSpans.size > 1 && str.getSpanStart(bgSpans[0]) != start)
                        str.removeSpan(bgSpans[1])
                    else
                        str.removeSpan(bgSpans[0])
                }

                // Every saved range with exactly these ends is removed, so duplicate highlights of
                // one selection all go.
                var iter = outlineItem.highlightedRanges.iterator()
                while (iter.hasNext()) {
                    val i = iter.next()
                    if (i.first == start && i.last == end) {
                        iter.remove()
                    }

                }
            } else if (typeOfSpan == "underline") {
                // The underline branch makes the same choice among UnderlineSpans.
                val bgSpans = str.getSpans(start, end, UnderlineSpan::class.java)
                if (bgSpans.isNotEmpty()) {
                    if (bgSpans.size > 1 && str.getSpanStart(bgSpans[0]) != start)
                        str.removeSpan(bgSpans[1])
                    else
                        str.removeSpan(bgSpans[0])
                }

                var iter = outlineItem.underlinedRanges.iterator()
                while (iter.hasNext()) {
                    val i = iter.next()
                    if (i.first == start && i.last == end) {
                        iter.remove()
                    }
                }
            }

            // The edited copy replaces the text while keeping the scroll and selection state.
            binding.mainContent.clearFocus()
            binding.mainContent.setTextKeepState(str)

            dialog.dismiss()
        }

        bindingDialog.cancelButton.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Runs only when an API token exists. The outline id is added to outlinesViewed before the
     * asynchronous current-outline lookup, so a check-in is tried once per outline. Opening an
     * outline that is not current records it without checking in, and later opens of it skip the
     * lookup.
     */
    private fun gpCheckIn() {
        SCUser2.settings.scApiToken?.let {
            if (!SCUser2.settings.outlinesViewed.contains(outlineItem.id.toString())) {

                SCUser2.settings.outlinesViewed.add(outlineItem.id.toString())

                // Only check in when this outline is the current one
                SermonData.getCurrentOutline { info ->

                    if (info != null) {
                        // A check-in needs the looked-up current outline to have this outline's
                        // id.
                        if (info.id == outlineItem.id) {
                            SCApi.checkIn(outlineItem.id, GpCheckInLogger)
                        }
                    }
                }

            } else {
                Log.d("Warning", "🚨 Unable to check in for worship")
            }
        }
    }

    /**
     * Passes each configuration change and the allowFullscreen flag to the player helper, with a
     * callback that does nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        exoPlayerUtil.onConfigurationChanged(allowFullscreen) { }
    }

    /**
     * Binds the player helper to the video views and the given URI, then turns its controller on.
     * The watch-now button hides the controller again just before starting playback.
     */
    private fun initExoPlayer(uriString:String) {
        exoPlayerUtil.init(
            this,
            binding.videoWrapper.sermonVideo,
            binding.videoWrapper.aspectFrameLayout,
            uriString,
            true
        ) { _, _ -> }

        exoPlayerUtil.useController(true)
    }

    /**
     * Action mode for selecting text in the outline. Its three items act on the text view's
     * selectionStart and selectionEnd and return true to consume the click.
     */
    inner class SelectionCallback : ActionMode.Callback {
        override fun onActionItemClicked(actionMode: ActionMode?, menuItem: MenuItem?): Boolean {
            if (menuItem?.itemId == R.id.addNote) {
                val start = binding.mainContent.selectionStart
                val end   = binding.mainContent.selectionEnd

                // A value of -1 means there is no selection. The click is still consumed.
                if (start == -1 || end == -1) return true

                Log.d(TAG, "The selection is 🖍$start to 🖍$end")

                // The note's spans are drawn now, but its model entry is created only when
                // openDialog calls createNote after its 250 ms delay.
                val str: Spannable = SpannableString(binding.mainContent.text)
                val clickSpan      = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        openDialog("note", binding.noteWrapper.root, null, null, false)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ds.color = getColor(R.color.colorPrimaryDark)
                        } else {
                            ds.color = resources.getColor(R.color.colorPrimaryDark)
                        }
                    }
                }

                str.setSpan(clickSpan, start, end, 0)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val noteHighlight = getColor(R.color.blue_highlight)
                    str.setSpan(BackgroundColorSpan(noteHighlight), start, end, 0)
                } else {
                    val highlight = resources.getColor(R.color.blue_highlight)
                    str.setSpan(BackgroundColorSpan(highlight), start, end, 0)
                }

                binding.mainContent.clearFocus()
                binding.mainContent.setTextKeepState(str)

                val extraData = hashMapOf("Type" to "Quoted", "Outline Version" to "2.0")
                SCAnalytics.logEvent("Notes - Added Note", extraData)

                // The quoted text is read from the spanned copy, so the note card shows the styled
                // text.
                val modifiedText: CharSequence = str.subSequence(start, end)
                openDialog("note", binding.noteWrapper.root, modifiedText, arrayOf(start, end))


                return true
            } else if (menuItem?.itemId == R.id.highlight) {
                val start = binding.mainContent.selectionStart
                val end   = binding.mainContent.selectionEnd

                if (start == -1 || end == -1) return true

                Log.d(TAG, "The selection is 🖍$start to 🖍$end")

                val str: Spannable = SpannableString(binding.mainContent.text)

                str.setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        alertToRemoveSpan("highlight", start, end)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ds.color = getColor(R.color.colorPrimaryDark)
                        } else {
                            ds.color = resources.getColor(R.color.colorPrimaryDark)
                        }
                    }
                }, start, end, 0)
                val highlight = Color.parseColor("#f5fc20")
                str.setSpan(BackgroundColorSpan(highlight), start, end, 0)
                // Stored as start..end, with the exclusive selection end as last. This is the form
                // fillOutline and alertToRemoveSpan read back.
                outlineItem.highlightedRanges.add(IntRange(start, end))

                binding.mainContent.clearFocus()
                binding.mainContent.setTextKeepState(str)

                val extraData = hashMapOf("Outline Version" to "2.0")
                SCAnalytics.logEvent("Notes - Highlighted", extraData)

                return true
            } else if (menuItem?.itemId == R.id.underline) {
                val start = binding.mainContent.selectionStart
                val end   = binding.mainContent.selectionEnd

                if (start == -1 || end == -1) return true

                Log.d(TAG, "The selection is 🖍$start to 🖍$end")

                val str: Spannable = SpannableString(binding.mainContent.text)

                str.setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        alertToRemoveSpan("underline", start, end)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        val typedValue = TypedValue()
                        this@SermonOutlineActivityV2.theme.resolveAttribute(R.attr.textColor, typedValue, true)

                        ds.color = typedValue.data
                    }
                }, start, end, 0)
                str.setSpan(UnderlineSpan(), start, end, 0)
                // Recorded in the same way as highlights, for fillOutline to restore.
                outlineItem.underlinedRanges.add(IntRange(start, end))

                binding.mainContent.clearFocus()
                binding.mainContent.setTextKeepState(str)

                val extraData = hashMapOf("Outline Version" to "2.0")
                SCAnalytics.logEvent("Notes – Underlined", extraData)

                return true
            }

            // Items not handled here return false, leaving them to the platform.
            return false
        }

        /**
         * Returning true lets the mode start, with the custom menu inflated into it.
         */
        override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
            if (menu != null && actionMode != null) {
                val menuInflater: MenuInflater = actionMode.menuInflater
                menuInflater.inflate(R.menu.sermon_outline_selection_menu_v2, menu)
            }
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Removes the platform Select all entry each time the mode is prepared.
            menu?.removeItem(android.R.id.selectAll)
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            return
        }
    }
}
