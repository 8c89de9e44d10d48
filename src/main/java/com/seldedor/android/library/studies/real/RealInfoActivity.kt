package com.seldedor.android.library.studies.real

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.seldedor.android.BaseActivity
import com.seldedor.android.R
import com.seldedor.android.SCAnalytics
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser2
import com.seldedor.android.StudyDayItem
import com.seldedor.android.StudyItem
import com.seldedor.android.databinding.LibraryRealInfoActivityBinding
import com.seldedor.android.databinding.LibraryRealStudyQuestionBinding
import com.seldedor.android.more.souvenir.SouvenirMachine
import com.seldedor.android.more.souvenir.SouvenirObjectiveType
import com.seldedor.android.util.BetterLinkMovementMethod
import com.seldedor.android.util.ExoPlayerUtil
import kotlinx.serialization.decodeFromString
import java.util.Locale
import kotlin.io.readText

class RealInfoActivity : BaseActivity() {
    private lateinit var binding : LibraryRealInfoActivityBinding
    private lateinit var item: StudyDayItem
    /**
     * Position the video seeks to in onResume. initExoPlayer fills it from the prefs file,
     * onCreate from the saved bundle, and onPause from the player.
     */
    private var lastPosition: Long = 0
    /**
     * Whether the video should be playing on resume. onPause takes it from the player, and
     * onCreate restores it from the bundle.
     */
    private var sermonPlaying = false
    private lateinit var studyIdentifier: String
    private lateinit var studyItem : StudyItem
    private val exoPlayerUtil = ExoPlayerUtil()
    /**
     * Set once a player is initialized or play is tapped. onPause stores the position only when it
     * is true.
     */
    private var videoLoaded : Boolean = false
    /**
     * Name of this day's prefs file, e.g. "GSET-3" for day 3 of GSET. It must be set before
     * initExoPlayer reads it.
     */
    private var prefFilename = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNoActionBarTheme()

        binding = LibraryRealInfoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Deep links use the seldedor scheme and the gsetinfo host. Any other launch expects the
        // day, the study identifier and the study item as extras.
        if (intent.data != null && intent.data?.scheme == "seldedor" && intent.data?.host == "gsetinfo") {
            val url = intent.data
            // The link is for the GSET study; "id" is the day's position.
            this.studyIdentifier = "GSET"
            this.studyItem = SCCommon.jsonFormat.decodeFromString<Array<StudyItem>>(assets.open("study-index.json").reader().use { it.readText() })
                .first { it.id == studyIdentifier }
            // A non-numeric id gives null here. No day's position equals null, so item stays unset
            // and the screen closes below.
            val dayIndex = url!!.getQueryParameter("id")!!.trim().toIntOrNull()

            // A missing or unparsable asset is logged and treated as no days, which also leaves
            // item unset.
            val items: Array<StudyDayItem>? = try {
                val bufferReader = assets.open("gset-data.json").reader()
                SCCommon.jsonFormat.decodeFromString(bufferReader.use { it.readText() })
            } catch (e: Exception) {
                Log.d("JSON Error", "🚨: $e")
                null
            }
            if (items != null) {
                for (day in items) {
                    // Days are matched by position. If several match, the last one wins. If none
                    // match, item stays unset and the screen closes.
                    if (day.position == dayIndex) {
                        //Loading the GSET Day Requested
                        this.item = day
                    }
                }
            }
        }
        else {
            // Normal Flow if linking from inside the app
            this.item = intent.getSerializableExtra("IndividualDay") as StudyDayItem
            this.studyIdentifier = intent.getStringExtra("studyIdentifier").toString()
            this.studyItem = intent.getSerializableExtra("studyItem") as StudyItem
        }
        // A link to a day the plan doesn't hold has nothing to open.
        if (!this::item.isInitialized) {
            finish()
            return
        }

        prefFilename = studyIdentifier + "-" + item.position

        val pref = getSharedPreferences(prefFilename, MODE_PRIVATE)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // ExoPlayer
        if (item.videoHlsUrl.isNullOrEmpty()) {
            binding.videoFrame.visibility = View.GONE
        } else {
            initExoPlayer(item.videoHlsUrl!!)
        }

        // Only a stored true swaps the buttons. An absent or false flag keeps the layout's default
        // buttons.
        if (pref.contains("isCompleted")) {
            if (pref.getBoolean("isCompleted", false)) {
                binding.markAsIncompletedButton.visibility = View.VISIBLE
                binding.markAsCompletedButton.visibility = View.GONE
            }
        }

        // With no subtitle, the label falls back to the position, e.g. "Day 3".
        item.subtitle.let { subtitle ->
            binding.day.text = if (subtitle.isNullOrEmpty()) "Day ${item.position}" else "${subtitle}"
        }

        binding.dayTitle.text = item.title

        //Set Text Color
        if (this::studyItem.isInitialized) {
            if (studyItem.images.isDarkBackground){
                binding.day.setTextColor(Color.parseColor("#FFFFFF"))
                binding.dayTitle.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }

        if (!item.introHtmlContent.isNullOrBlank()) {
            binding.preVideoText.text = fromHtml(item.introHtmlContent!!)
            // Makes links in the rendered HTML respond to taps.
            binding.preVideoText.movementMethod = BetterLinkMovementMethod.getInstance()
            binding.preVideoText.visibility = View.VISIBLE
        } else {
            binding.preVideoText.visibility = View.GONE
        }

        if (!item.htmlContent.isNullOrBlank()) {
            binding.postVideoText.text = item.htmlContent?.let { fromHtml(it) }
            binding.postVideoText.movementMethod = BetterLinkMovementMethod.getInstance()
        } else {
            binding.postVideoText.visibility = View.GONE
        }

        // Lowercased with dashes turned into underscores so it fits a resource name. For example,
        // "My-Study" becomes "my_study" and is looked up as the drawable img_my_study_bg. The same
        // form goes into the prompt keys.
        val formattedStudyIdentifier = studyIdentifier.lowercase(Locale.getDefault()).replace("-", "_")

        Glide.with(this)
            .load(resources?.getIdentifier("img_${formattedStudyIdentifier}_bg", "drawable", packageName))
            .into(binding.headerBackgroundImage)

        //ResponsePrompts
        if (SCUser2.userResponses.isEmpty()) {
            SCUser2.loadUserResponses(this)
        }

        if (!item.responsePrompts.isNullOrEmpty()) {
            populateResponsePrompts(item.responsePrompts!!, formattedStudyIdentifier)
            binding.responsePrompts.visibility = View.VISIBLE
        } else {
            binding.responsePrompts.visibility = View.GONE
        }

        setClickListeners()

        // Check for a resume time and go to the last playing position
        if (savedInstanceState != null) {
            lastPosition = savedInstanceState.getLong("ResumeTime")
            sermonPlaying = savedInstanceState.getBoolean("PlayState")
        }

        // If the video was playing, the video image and play button stay hidden, and onResume then
        // restarts playback.
        if (sermonPlaying) {
            binding.videoImage.visibility = View.GONE
            binding.videoPlayButton.visibility = View.GONE
        }

    }

    override fun onPause() {
        // Answers gathered by the prompt watchers are written out on every pause.
        SCUser2.saveUserResponses(this)

        //Save Last Pos
        if(videoLoaded){
            lastPosition = exoPlayerUtil.currentPosition()
            val pref = getSharedPreferences(prefFilename, MODE_PRIVATE)

            Log.d("Fileact", prefFilename)
            pref.edit().apply{
                putLong("currentPosition",lastPosition)
                apply()}

        }

        // The play state is recorded before pausing, because pausing would make isPlaying false.
        if (exoPlayerUtil.getPlayer() != null) {
            sermonPlaying = exoPlayerUtil.isPlaying()
            exoPlayerUtil.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        // The player normally exists from onCreate. This path builds one only when there is none
        // and the day has a non-empty video URL.
        if (exoPlayerUtil.getPlayer() == null) {
            item.videoHlsUrl?.let { videoUrl ->
                if (videoUrl.isNotEmpty()) {
                    initExoPlayer(videoUrl)
                    Log.d("INIT", "EXOPLAYER")

                }
            }

        }

        if (exoPlayerUtil.getPlayer() != null) {
            // Every resume, including the first one after onCreate, seeks to lastPosition. A
            // playing state hides the video image and play button and turns the controls on.
            // Otherwise both are shown so play can be tapped.
            exoPlayerUtil.seekTo(lastPosition)
            if (sermonPlaying) {
                binding.videoImage.visibility = View.INVISIBLE
                binding.videoPlayButton.visibility = View.INVISIBLE
                exoPlayerUtil.play()
                sermonPlaying = exoPlayerUtil.isPlaying()
                videoLoaded = true
                exoPlayerUtil.useController(true)
            } else {
                binding.videoImage.visibility = View.VISIBLE
                binding.videoPlayButton.visibility = View.VISIBLE
            }
        }
        // Keeps auto-play in line with the recorded state, so a paused video stays paused.
        exoPlayerUtil.playWhenReady(sermonPlaying)
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only here. onPause merely pauses it so it can be resumed.
        exoPlayerUtil.releasePlayer()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Holds the values onPause captured, so a recreated screen resumes at the same place and
        // in the same play state.
        outState.putLong("ResumeTime", lastPosition)
        outState.putBoolean("PlayState", sermonPlaying)
        super.onSaveInstanceState(outState)
    }

    private fun fromHtml(htmlString: String): CharSequence {
        // List items are separated by single line breaks.
        val spanned = HtmlCompat.fromHtml(
            htmlString,
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM,
            null,
            null
        )

        val strBuilder: SpannableStringBuilder = SpannableStringBuilder(spanned)
        // Each bullet from the HTML is swapped for a 30px left margin plus a new bullet with a
        // 20px gap, drawn in the theme's textColor and covering the same range. The attribute is
        // resolved with references followed, so value.data holds the color.
        val bullets = strBuilder.getSpans(0, strBuilder.length, BulletSpan::class.java)
        for (span in bullets) {
            val start = strBuilder.getSpanStart(span)
            val end = strBuilder.getSpanEnd(span)
            strBuilder.removeSpan(span)
            strBuilder.setSpan(
                LeadingMarginSpan.Standard(
                    30
                ), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val value = TypedValue()
            theme.resolveAttribute(R.attr.textColor, value, true)
            strBuilder.setSpan(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) BulletSpan(
                    20,
                    value.data,
                    5
                ) else BulletSpan(20, value.data),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Trims the leading and trailing whitespace that the HTML conversion leaves.
        return strBuilder.trim()
    }

    private fun populateResponsePrompts(responsePromptList: List<StudyDayItem.StudyResponsePrompts>, formattedStudyIdentifier: String) {

        // Each prompt gets its own inflated row, which is attached by addView below rather than at
        // inflate time.
        for (index in responsePromptList.indices) {
            val currentResponsePrompt = responsePromptList[index]
            val templateBinding = LibraryRealStudyQuestionBinding.inflate(layoutInflater, binding.responsePrompts, false)

            if (currentResponsePrompt.title != null) {
                templateBinding.questionTitle.text = currentResponsePrompt.title
            } else {
                templateBinding.questionTitle.visibility = View.GONE
            }

            templateBinding.questionText.text = currentResponsePrompt.content

            // Keys are per study, day and prompt index, e.g. "study_ri_gset_3_0" for the first
            // prompt of GSET day 3. Reordering prompts therefore moves saved answers to other
            // prompts.
            val promptKey = "study_ri_" + formattedStudyIdentifier + "_" + item.position + '_' + index

            //Load Existing UserResponses, if any
            if (!SCUser2.userResponses[promptKey].isNullOrEmpty()) {
                templateBinding.questionNote.setText(SpannableStringBuilder(SCUser2.userResponses[promptKey]))
            }

            templateBinding.questionNote.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The change starts at start, and count characters were inserted. A
                    // single inserted "*" turns every "*" in the note into "• ". The cursor moves
                    // one past the insert to cover the extra space. For example, typing "*" at 4
                    // leaves the cursor at 6. The setText call fires this watcher again. That time
                    // the inserted range is the whole text, which holds no "*", so it does not
                    // recurse further.
                    if ("${s?.subSequence(start, start + count)}" == "*") {
                        val newText = templateBinding.questionNote.text.toString().replace("*", "\u2022 ")
                        templateBinding.questionNote.setText(SpannableStringBuilder(newText))
                        templateBinding.questionNote.setSelection(start + count + 1)
                    }
                    // Every change copies the full note into the shared map, and onPause persists
                    // it.
                    SCUser2.userResponses[promptKey] = "${templateBinding.questionNote.text}"
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            //programmatically create the view
            binding.responsePrompts.addView(templateBinding.root)
        }
    }

    private fun setClickListeners() {
        binding.markAsCompletedButton.setOnClickListener {
            // Turning off clickability means a second tap does nothing while the screen closes.
            binding.markAsCompletedButton.isClickable = false
            // Same name as prefFilename, so onCreate finds this flag on the next visit.
            val pref = getSharedPreferences(studyIdentifier + "-" + item.position, MODE_PRIVATE)
            pref.edit().apply {
                putBoolean("isCompleted", true)
                apply()}

            var notificationIsEnabled = false
            // True if any enabled notification belongs to this study.
            for (studyNotification in SCUser2.settings.enabledNotifications) {
                if (studyNotification.studyIdentifier == studyIdentifier) {
                    notificationIsEnabled = true
                }
            }

            // GSET and Risen donate souvenir objectives. Every other study only logs an analytics
            // event. Opened straight from a reminder, nothing has set the machine up yet.
            SouvenirMachine.initialize(application)
            if (studyIdentifier == "GSET") {
                SouvenirMachine.instance.donate(SouvenirObjectiveType.gsetDayComplete, item.position.toString(), item.title)
            } else if (studyIdentifier == "Risen") {
                SouvenirMachine.instance.donate(SouvenirObjectiveType.risenDayCompleted, item.position.toString(), item.title)
            } else {
                SCAnalytics.logEvent("Study - Completed Item", hashMapOf("Study" to studyIdentifier, "Day" to item.position.toString(), "Title" to item.title))
            }

            // If the study is listed but the day is not, the day is added to its list. If the
            // study is absent, a new list with just this day is started. A day that is already
            // listed changes nothing.
            if (SCUser2.settings.startedStudies.contains(studyIdentifier) && !SCUser2.settings.startedStudies[studyIdentifier]?.contains(item)!!) {
                SCUser2.settings.startedStudies[studyIdentifier]?.add(item)
                Log.d("Completed", "RealInf - Adding to existing startedStudies \u2705 $item, ${SCUser2.settings.startedStudies[studyIdentifier]}")
            } else if (!SCUser2.settings.startedStudies.contains(studyIdentifier)) {
                Log.d("Completed", "RealInf - Adding new item to startedStudies \u2705 $item")
                SCUser2.settings.startedStudies[studyIdentifier] = arrayListOf(item)
            }

            // Day 1 counts as starting the study. Matching numberOfDays below counts as finishing
            // it.
            if (item.position == 1) {
                SCAnalytics.logEvent("Study - Started Study", hashMapOf("Study" to studyIdentifier))
            }

            // If they complete last day of any study let us know
            if (item.position == studyItem.numberOfDays) {
                Log.d("Study Completed", studyIdentifier)
                SCAnalytics.logEvent("Study – Completed Study", hashMapOf("Study" to studyIdentifier))
            }

            // Only an Introduction day with no reminder enabled for this study shows the reminder
            // dialog. Its buttons close the screen, and Yes returns RESULT_OK to the caller.
            if (item.title == "Introduction" && !notificationIsEnabled) {
                binding.notificationDialog.dialogDescription.text = "Get a reminder each day, Monday to Friday, to read with us as we continue through this study"
                binding.notificationDialog.root.visibility = View.VISIBLE
                binding.notificationDialog.root.isClickable = true
            } else {
                // Hands out a badge this day earned, as RealActivity does: its dialog closes the
                // screen, and with none redeem just finishes.
                SouvenirMachine.instance.setContext(this)
                SouvenirMachine.instance.redeem(this, studyIdentifier)
            }
        }

        binding.markAsIncompletedButton.setOnClickListener {
            // Stores false rather than removing the flag, so onCreate's check keeps the default
            // buttons.
            binding.markAsIncompletedButton.isClickable = false
            val pref = getSharedPreferences(studyIdentifier + "-" + item.position, MODE_PRIVATE)
            pref.edit().apply() {
                putBoolean("isCompleted", false)
                apply()
            }
            finish()
        }

        binding.notificationDialog.yesButton.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        binding.notificationDialog.noButton.setOnClickListener {
            finish()
        }

        binding.videoPlayButton.isClickable = false
        // Hides the video image and play button, starts playback, and turns on the player controls
        // that initExoPlayer turned off.
        binding.videoPlayButton.setOnClickListener {
            binding.videoImage.visibility = View.INVISIBLE
            binding.videoPlayButton.visibility = View.INVISIBLE


            exoPlayerUtil.play()
            sermonPlaying = exoPlayerUtil.isPlaying()
            videoLoaded = true
            exoPlayerUtil.useController(true)
        }
    }

    private fun initExoPlayer(videoUrl: String) {
        // A position saved by an earlier onPause for this day is loaded before the player is
        // built, and onResume seeks to it.
        val pref = getSharedPreferences(prefFilename, MODE_PRIVATE)
        if (pref.contains("currentPosition")) {
            lastPosition = pref.getLong("currentPosition", 0)
        }

        exoPlayerUtil.init(this, binding.videoPlayer, binding.videoFrame, videoUrl, true, true) { _, _ -> }
        exoPlayerUtil.roundVideoCorners(15.0f)

        // videoLoaded is set as soon as the player exists, so onPause stores the position even if
        // play was never tapped.
        sermonPlaying = exoPlayerUtil.isPlaying()
        videoLoaded = true
        binding.videoPlayButton.isClickable = true

        // Controls stay hidden until the play button or a resumed playing state turns them on.
        exoPlayerUtil.useController(false)
    }
}
