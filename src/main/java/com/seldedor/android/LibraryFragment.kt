package com.seldedor.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.seldedor.android.data.YouthMessageData
import com.seldedor.android.databinding.LibraryBinding
import com.seldedor.android.databinding.LibraryPodcastItemBinding
import com.seldedor.android.databinding.LibrarySermonItemBinding
import com.seldedor.android.databinding.LibraryStudyItemBinding
import com.seldedor.android.databinding.LibraryTodayItemBinding
import com.seldedor.android.databinding.LibraryVideoMessageItemBinding
import com.seldedor.android.library.latestSermons.LatestSermonsListActivity
import com.seldedor.android.library.latestSermons.SermonActivity
import com.seldedor.android.library.liveService.LiveServiceActivity
import com.seldedor.android.library.liveService.data.LiveStatusItem
import com.seldedor.android.library.outlines.outlinesV1.SermonOutlineActivity
import com.seldedor.android.library.podcasts.PodcastListActivity
import com.seldedor.android.library.sermons.SermonListActivity
import com.seldedor.android.library.studies.StudiesActivity
import com.seldedor.android.library.studies.StudiesListActivity
import com.seldedor.android.library.studies.real.RealActivity
import com.seldedor.android.library.studies.real.RealInfoActivity
import com.seldedor.android.library.youth.YouthMessageActivity
import com.seldedor.android.library.youth.YouthMessageListActivity
import com.seldedor.android.library.youth.data.YouthMessage

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.serialization.decodeFromString

class LibraryFragment : Fragment() {

    private var _binding: LibraryBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; outside that window it throws.
     */
    private val binding get() = _binding!!
    /**
     * This is set when a study or reading-plan screen is opened, so the next onResume rebuilds the
     * view and shows the new progress.
     */
    private var clickedItem = false

    // Arrays
    lateinit private var studyItems: Array<StudyItem>

    // Date
    private var lastOpened = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = LibraryBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Refresh - user can drag to refresh data in Library screen
        binding.libraryRefreshLayout.setOnRefreshListener {
            SermonData.update {
                // Both commits are asynchronous, so binding still refers to the current view when
                // the spinner is stopped below.
                parentFragmentManager.beginTransaction().detach(this).commit()
                parentFragmentManager.beginTransaction().attach(this).commit()
                binding.libraryRefreshLayout.isRefreshing = false
            }
        }

        // Pull in the JSON data
        val libraryContext = context as Context
        var loadedStudyItems: Array<StudyItem>? = null
        try {
            val inputStream = libraryContext.assets.open("study-index.json")
            val jsonString = inputStream.bufferedReader().readText()
            loadedStudyItems = SCCommon.jsonFormat.decodeFromString<Array<StudyItem>>(jsonString)
        } catch (e: Exception) {
            Log.d("JSON Error", "🚨: $e")
        }
        // study-index.json must exist and decode; a null result fails this cast.
        studyItems = loadedStudyItems as Array<StudyItem>

        binding.sermons.contentSeeAll.setOnClickListener {
            val intent = Intent(context, SermonListActivity::class.java)
            startActivity(intent)
        }

        // The studies are on a JSON file, however the reading plans need their own page.
        binding.readingPlans.contentSeeAll.setOnClickListener {
            clickedItem = true
            val intent = Intent(context, StudiesListActivity::class.java)
            // Add data to be passed to the second activity
            if (studyItems != null) {
                intent.putExtra("studyItems", studyItems)
            }
            startActivity(intent)
        }

        binding.youthMessages.contentSeeAll.setOnClickListener {
            val intent = Intent(context, YouthMessageListActivity::class.java)
            startActivity(intent)
        }

        binding.latestSermons.contentSeeAll.setOnClickListener {
            val intent = Intent(context, LatestSermonsListActivity::class.java)
            startActivity(intent)
        }

        populateToday()
        setupLiveService()
        populateStudies()
        populatePodcasts()

        // Populate data
        // We need to ensure that the data has populated before we execute our methods.

        validateSeriesData()

        // Populate data
        // We need to ensure that the data has populated before we execute our methods.
        YouthMessageData.load {
            populateYouthMessages()
        }
    }

    override fun onResume() {
        super.onResume()

        // This code recreates the Library tab if it's been >= 1 day since we last changed screens.
        // i.e. If a user spends the night on the Library tab.
        if (kotlin.math.abs(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - lastOpened) >= 1) {
            lastOpened = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            clickedItem = true
        }

        // If we return from navigating to another screen, i.e. One of the studies, then we want to recreate the Library tab
        if(clickedItem == true) {
            parentFragmentManager.beginTransaction().detach(this).commit()
            parentFragmentManager.beginTransaction().attach(this).commit()
            clickedItem = false // Reset the flag
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    // Methods
    private fun populateToday() {
        //// Title ////
        binding.today.contentTitle.text = "Today"
        binding.today.contentSubtitle.visibility = View.GONE
        binding.today.contentItems.visibility = View.GONE // Hide the tableLayout
        binding.today.contentItemsLinear.visibility = View.VISIBLE
        // Clearing first keeps repeated calls from stacking duplicate Today entries.
        binding.today.contentItemsLinear.removeAllViews()

        // Load the image using Glide

        val options = RequestOptions().transform(CenterCrop(), RoundedCorners(15))



        //// Insert Today Item ////
        val todayBinding = LibraryTodayItemBinding.inflate(layoutInflater, binding.today.contentItemsLinear, false)


        todayBinding.todayTitle.text = "Open this week's notes"
        todayBinding.todaySubtitle.text = "Follow along with service or review your notes"
        Glide.with(this)
            .load(R.drawable.outline_minifig)
            .apply(options)
            .into(todayBinding.todayImageItem)

        todayBinding.todayItem.setOnClickListener {
            // Click the Today notes icon and open most recent notes - automated
            SermonData.getCurrentOutline { info ->
                Log.d("CurrentOutline", "Got: ${info?.title}, ${info?.date}")
                // A null outline means it could not be fetched, so the user gets a toast instead
                // of a screen.
                if (info != null) {
                    val intent = Intent(context, SermonOutlineActivityV2::class.java)
                    intent.putExtra("outlineId", info.id)
                    intent.putExtra("outlineV2", info.outlineV2)
                    intent.putExtra("sermon", info.media)
                    SCAnalytics.logEvent("Notes - Opened Outline",
                        mapOf("Outline Date" to (info.rawDate ?: info.date), "Outline Version" to "2.0")
                    )
                    startActivity(intent)
                } else {
                    Toast.makeText(
                        context,
                        "Unable to load the notes, please check your network connection, or restart the app, then try again.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        binding.today.contentItemsLinear.addView(todayBinding.root)


        //// Insert Reading Plans Item ////
        // We need to loop through all of the items and determine which one
        // Hasn't been completed yet
        studyItems.forEach { item ->
            var dayRestarted = false
            // pull in the day items
            val identifier = item.id
            val studyContext = context as Context
            // The per-study day list is read from assets as "<id lowercased>-data.json". If it is
            // missing or undecodable, the study is skipped.
            val fileName = "${identifier.lowercase(Locale.US)}-data.json"
            var studyDayItems: Array<StudyDayItem>? = null

            try {
                val inputStream = studyContext.assets.open(fileName)
                val jsonString = inputStream.bufferedReader().readText()
                studyDayItems = SCCommon.jsonFormat.decodeFromString<Array<StudyDayItem>>(jsonString)
            } catch (e: Exception) {
                Log.d("JSON Error", "🚨: $e")
            }

            if(studyDayItems != null) {
                // Determine if this study has started and add it to display list in order of first day unopened
                if (studyDayItems[0].position == -1) {
                    dayRestarted = true
                }

                // Each day keeps its own preferences file named "<id>-<position>". A day is open
                // unless that file holds isCompleted = true.
                for (studyDayItem in studyDayItems) {
                    // Check to see if it's been opened already.
                    val sharedPrefIdentifier = "${identifier}-${studyDayItem.position}"
                    // This is null only when the fragment has no context. An open day is then
                    // never found, so nothing is added.
                    val studySharedPreferences = context?.getSharedPreferences(sharedPrefIdentifier, Context.MODE_PRIVATE)

                    var openStudyDay = false
                    if (studySharedPreferences != null) {
                        // The day stays open unless the isCompleted field exists and is true
                        openStudyDay = !(studySharedPreferences.contains("isCompleted") && studySharedPreferences.getBoolean("isCompleted", false))
                    }

                    // Stop at an open day with position -1
                    if (studyDayItem.position == -1 && openStudyDay) {
                        break
                    }

                    // Stop at an open day with position 0 if dayRestarted is false
                    if (dayRestarted == false && studyDayItem.position == 0 && openStudyDay) {
                        break
                    }

                    // If the study is in-progress, then add it to the list
                    if (studySharedPreferences != null && openStudyDay) {
                        val readingPlanBinding = LibraryTodayItemBinding.inflate(
                            layoutInflater,
                            binding.today.contentItemsLinear,
                            false
                        )

                        readingPlanBinding.todayTitle.text = item.title
                        readingPlanBinding.todaySubtitle.text = "Continue your reading plan"

                        // Load the image using Glide
                        Glide.with(this)
                            .load(
                                // Pull in the corresponding artwork for the study item
                                context?.resources?.getIdentifier(
                                    "img_${
                                        item.id.lowercase(Locale.getDefault()).replace("-", "_")
                                    }_cover",
                                    "drawable",
                                    context?.packageName
                                )
                            )
                            .apply(options)
                            .into(readingPlanBinding.todayImageItem)

                        // Add a click listener
                        readingPlanBinding.todayItem.setOnClickListener {
                            clickedItem = true
                            if (studyDayItem.javaClass == StudyDayItem::class.java) {
                                // Only "html" and "real" day types open a screen; tapping a day of
                                // any other type does nothing.
                                if (studyDayItem.type == "html") {
                                    val intent = Intent(context, RealInfoActivity::class.java)
                                    intent.putExtra("IndividualDay", studyDayItem)
                                    intent.putExtra("studyIdentifier", identifier)
                                    intent.putExtra("studyItem", item)
                                    // Start the activity
                                    startActivity(intent)
                                } else if (studyDayItem.type == "real") {
                                    val intent = Intent(context, RealActivity::class.java)
                                    intent.putExtra("IndividualDay", studyDayItem)
                                    intent.putExtra("studyIdentifier", identifier)
                                    intent.putExtra("studyItem", item)
                                    // Start the activity
                                    startActivity(intent)
                                }
                            }
                        }

                        binding.today.contentItemsLinear.addView(readingPlanBinding.root)

                        // We found a study to display, we can break out of the loop
                        break
                    }
                }
            }
        }
    }

    private fun setupLiveService() {
        val liveStatusUrl = "https://church-app.example/api/livestream_status"

        // This is kept in a var so the click listener reads the decoded item when tapped.
        var liveStatusItem: LiveStatusItem?

        liveStatusUrl.httpGet().responseJson() { _, _, result ->

            result.success {
                try {
                    liveStatusItem = SCCommon.jsonFormat.decodeFromString<LiveStatusItem>(it.content)
                    Log.d("LIVE", "Live Status data decoded correctly! " + liveStatusItem)

                    // liveStatus is compared with true, so a false or null status adds nothing.
                    if (liveStatusItem!!.liveStatus == true) {
                        val options = RequestOptions().transform(CenterCrop(), RoundedCorners(15))

                        //// Insert Live Item into Today section ////
                        val todayBinding = LibraryTodayItemBinding.inflate(layoutInflater, binding.today.contentItemsLinear, false)

                        todayBinding.todayTitle.text = "We're live"
                        todayBinding.todayTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_circle_red, 0, 0, 0)
                        // This padding is in pixels.
                        todayBinding.todayTitle.setCompoundDrawablePadding(8)
                        todayBinding.todaySubtitle.text = "Tap to watch the Harbor Hill Fellowship live stream"

                        // Load the image using Glide
                        Glide.with(this)
                            .load(R.drawable.img_library_today_live)
                            .apply(options)
                            .into(todayBinding.todayImageItem)

                        // Add a click listener

                        todayBinding.todayItem.setOnClickListener {
                            val intent = Intent(context, LiveServiceActivity::class.java)
                            intent.putExtra("liveServiceHlsUrl", liveStatusItem?.liveServiceHlsUrl)
                            // Start the activity
                            startActivity(intent)
                        }

                        // The live entry is appended when the response arrives, after the notes
                        // and reading-plan entries that populateToday has already added.
                        binding.today.contentItemsLinear.addView(todayBinding.root)
                    }
                } catch (e: Exception) {
                    Log.d("Error", "⚠️ Live Status did not parse correctly " + e)
                }
            }

            result.failure {
                Log.d("LIVE", "FAILED - Live Status Call, " + it)
            }
        }
    }

    private fun populateStudies() {
        binding.readingPlans.contentTitle.text = "Reading Plans"
        binding.readingPlans.contentSubtitle.text = "Daily reading content to grow your faith"
        binding.readingPlans.contentItems.removeAllViews() // Clear existing items

        var tableRow = TableRow(context)
        // This reverses the array held in the field, not a copy. onViewCreated reloads studyItems
        // from the asset just before this call, so each rebuild starts again from file order.
        // populateToday runs before this and still sees file order.
        studyItems = studyItems.reversedArray()

        if (studyItems != null) {
            if(studyItems.size > 2){
                binding.readingPlans.contentSeeAll.visibility = View.VISIBLE
            }
            // Display reverse chron with latest at top
            val options = RequestOptions().transform(CenterCrop(), RoundedCorners(20))

            // Studies with a publication date later in time are not shown yet,
            // so the list of studies is offset by the amount found
            var offset = 0
            // This counts every study whose publishedDate is after now. In dev mode the count
            // stays 0, so nothing is hidden.
            studyItems.forEach { item ->
                val currentDate = Date()
                // publishedDate must be in yyyy-MM-dd form; nothing here catches a parse failure.
                val oldDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(item.publishedDate)
                if (currentDate.before(oldDate) && SCUser2.settings.optedIntoDevMode == false) {
                    offset++
                }
            }

            // Shorten the studies list if needed
            studyItems = studyItems.copyOfRange(offset, studyItems.size)

            // The Library shows at most 2 plans. See all is made visible only when more than 2 are
            // loaded, counted before the trim.
            val quantityCount = if (studyItems.size < 2) studyItems.size else 2

            for (i in 0 until quantityCount) {
                val item = studyItems[i]
                val studyBinding = LibraryStudyItemBinding.inflate(layoutInflater, tableRow, false)
                // Load the image using Glide
                Glide.with(this)
                    .load(
                        // Pull in the corresponding artwork for the study item
                        context?.resources?.getIdentifier(
                            "img_${item.id.lowercase(Locale.getDefault()).replace("-", "_")}_cover",
                            "drawable",
                            context?.packageName
                        )
                    )
                    .apply(options)
                    .into(studyBinding.studyImage)

                studyBinding.studyTitle.text = item.title
                studyBinding.studySubtitle.text = item.subtitle

                // Toggle On/Off Progress First
                val readIdentifiers = SCUser2.settings.startedStudies[item.id]

                if (readIdentifiers != null) {
                    // Progress counts numberOfDays + 2 as the total. For example, 5 read
                    // identifiers on an 8-day study give 5 / 10 * 100 = 50. Because of the cast to
                    // Int this truncates toward zero, and anything at or above 100 shows
                    // "Completed" instead of a percentage.
                    val percentage = ((readIdentifiers.size.toDouble() / (item.numberOfDays + 2)) * 100).toInt()

                    Log.d("PERCENTAGE️", "${item.id} percentage: ${percentage} ⚡️ ${readIdentifiers.size}️, ${item.numberOfDays + 2}")

                    if (percentage >= 100) {
                        studyBinding.progressText.text = "Completed"
                    } else {
                        studyBinding.progressText.text = "$percentage%"
                    }

                    // Setting progress is posted to a later turn of the main looper rather than
                    // applied while the row is being built.
                    Handler(Looper.getMainLooper()).post {
                        studyBinding.studyProgressBar.progress = percentage
                    }

                    // This only runs for studies present in startedStudies. The others keep the
                    // wrapper visibility from the layout.
                    if (percentage > 0) {
                        studyBinding.progressBarWrapper.visibility = View.VISIBLE
                    } else {
                        studyBinding.progressBarWrapper.visibility = View.GONE
                    }
                }

                studyBinding.studyItemWrapper.setOnClickListener {
                    clickedItem = true
                    val intent = Intent(context, StudiesActivity::class.java)
                    intent.putExtra("studyItem", item) // Pass the StudyItem
                    startActivity(intent)
                }

                // With quantityCount capped at 2, i is only 0 or 1. Both items go into the first
                // row, and that row is added after the loop.
                if (i != 0 && i % 2 == 0) {
                    binding.readingPlans.contentItems.addView(tableRow) // Add the row to the TableLayout
                    tableRow = TableRow(context) // Start a new row
                    tableRow.addView(studyBinding.root) // Add item to new row
                } else {
                    tableRow.addView(studyBinding.root) // Add item to current row
                }
            }
        }

        // Add the last row if it has any items
        if (tableRow.childCount > 0) {
            binding.readingPlans.contentItems.addView(tableRow) // Add the last row
        }
    }

    private fun populatePodcasts() {
        //// Title ////
        binding.podcasts.contentTitle.text = "Podcasts"
        binding.podcasts.contentSubtitle.text = "Listen in while at home or on the go"
        //// See all ////
        binding.podcasts.contentSeeAll.setOnClickListener {
            // Do something here or remove depending on how many podcasts
        }

        // Load the image using Glide

        val options = RequestOptions().transform(CenterCrop(), RoundedCorners(20))

        //// Clear existing items ////
        binding.podcasts.contentItems.removeAllViews()

        //// Insert Podcast Item ////
        val tableRow = TableRow(context)
        // The two podcasts are fixed and always share one row.
        val podcastBinding = LibraryPodcastItemBinding.inflate(layoutInflater, tableRow, false)

        podcastBinding.podcastTitle.text = "The Debrief"
        Glide.with(this)
            .load(
                // Pull in the corresponding artwork for the podcast
                context?.resources?.getIdentifier(
                    "img_debrief_cover",
                    "drawable",
                    context?.packageName
                )
            )
            .apply(options)
            .into(podcastBinding.podcastImageImage)

        // Add a click listener
        podcastBinding.podcastItemWrapper.setOnClickListener {
            val intent = Intent(context, PodcastListActivity::class.java)
            intent.putExtra("podcastIdentifier", "debrief")

            // Start the activity
            startActivity(intent)
        }

        tableRow.addView(podcastBinding.root)

        // Add Cultivate podcast as well
        val cultivateBinding = LibraryPodcastItemBinding.inflate(layoutInflater, tableRow, false)

        cultivateBinding.podcastTitle.text = "The Cultivate Podcast"
        Glide.with(this)
            .load(
                // Pull in the corresponding artwork for the podcast
                context?.resources?.getIdentifier(
                    "img_cultivate_cover",
                    "drawable",
                    context?.packageName
                )
            )
            .apply(options)
            .into(cultivateBinding.podcastImageImage)

        // Add a click listener
        cultivateBinding.podcastItemWrapper.setOnClickListener {
            val intent = Intent(context, PodcastListActivity::class.java)
            intent.putExtra("podcastIdentifier", "cultivate")

            // Start the activity
            startActivity(intent)
        }

        tableRow.addView(cultivateBinding.root)

        binding.podcasts.contentItems.addView(tableRow)
    }

    private fun populateLatestSermons() {
        //// Title ////
        binding.latestSermons.contentTitle.text = "Latest Sermons"
        binding.latestSermons.contentSubtitle.text = "Watch the weekend service any time"

        //// Replace tableRow with LinearLayout ////
        binding.latestSermons.contentItems.visibility = View.GONE // Hide the tableLayout
        binding.latestSermons.contentItemsLinear.visibility = View.VISIBLE
        binding.latestSermons.contentItemsLinear.removeAllViews()

        val outlineItems = SermonData.outlineItems

        if (outlineItems != null && outlineItems.isNotEmpty()) {
            val outlineCount = outlineItems.size

            if(outlineCount > 1){
                binding.latestSermons.contentSeeAll.visibility = View.VISIBLE
            }

            // Load the image using Glide
            val options = RequestOptions().transform(CenterCrop(), RoundedCorners(20))

            // Only the newest outline is shown here. See all appears when there is more than one.
            val item = outlineItems[0]
            // Insert latest sermon
            val videoMessageBinding = LibraryVideoMessageItemBinding.inflate(layoutInflater, binding.latestSermons.contentItemsLinear, false)

            Glide.with(this)
                .load(
                    item.cover
                )
                .apply(options)
                .into(videoMessageBinding.messageImage)

            videoMessageBinding.messageTitle.text = item.title
            videoMessageBinding.messageSubtitle.text = item.date

            videoMessageBinding.messageItemWrapper.setOnClickListener {
                // Start the activity
                SCAnalytics.logEvent("Media - Played Sermon", mapOf(
                    "Sermon Title" to item.title
                ))
                val intent = Intent(context, SermonActivity::class.java)
                intent.putExtra("Sermon", item)
                startActivity(intent)
            }

            binding.latestSermons.contentItemsLinear.addView(videoMessageBinding.root)
        }
    }

    private fun populateYouthMessages() {
        //// Title ////
        binding.youthMessages.contentTitle.text = "Youth Messages"
        binding.youthMessages.contentSubtitle.text = "Check out what's happening with Harbor Hill Fellowship Youth"

        //// Replace tableRow with LinearLayout ////
        binding.youthMessages.contentItems.visibility = View.GONE // Hide the tableLayout
        binding.youthMessages.contentItemsLinear.visibility = View.VISIBLE
        binding.youthMessages.contentItemsLinear.removeAllViews()

        val youthMessages = YouthMessageData.youthMessages

        if (youthMessages != null && youthMessages.isNotEmpty()) {
            val youthMessagesCount = youthMessages.size

            if(youthMessagesCount > 1){
                binding.youthMessages.contentSeeAll.visibility = View.VISIBLE
            }

            // Load the image using Glide
            val options = RequestOptions().transform(CenterCrop(), RoundedCorners(20))

            // Only the first youth message is shown. See all appears when there is more than one.
            val item = youthMessages[0]
            // Insert youth message
            val videoMessageBinding = LibraryVideoMessageItemBinding.inflate(layoutInflater, binding.youthMessages.contentItemsLinear, false)

            Glide.with(this)
                .load(
                    item.image
                )
                .apply(options)
                .into(videoMessageBinding.messageImage)

            videoMessageBinding.messageTitle.text = item.title
            videoMessageBinding.messageSubtitle.text = item.date

            videoMessageBinding.messageItemWrapper.setOnClickListener {
                // Start the activity
                val intent = Intent(context, YouthMessageActivity::class.java)
                intent.putExtra("youthMessage", item)
                startActivity(intent)
            }

            binding.youthMessages.contentItemsLinear.addView(videoMessageBinding.root)
        }
    }

    private fun populateSermons() {
        //// Title ////
        binding.sermons.contentTitle.text = "Sermon Notes"
        binding.sermons.contentSubtitle.text = "Review past sermon outlines"

        //// Replace tableRow with LinearLayout ////
        binding.sermons.contentItems.visibility = View.GONE // Hide the tableLayout
        binding.sermons.contentItemsLinear.visibility = View.VISIBLE
        binding.sermons.contentItemsLinear.removeAllViews()

        val outlineItems = SermonData.outlineItems

        if (outlineItems != null && outlineItems.isNotEmpty()) {
            val outlineCount = outlineItems.size
            if(outlineCount > 5){
                binding.sermons.contentSeeAll.visibility = View.VISIBLE
            }

            // Up to 5 outlines are listed. See all appears only when there are more than 5.
            val quantityCount = when {
                outlineItems.size < 5 -> outlineItems.size
                else -> 5
            }

            // Insert up to 5 sermon items initially.
            for (i in 0 until quantityCount) {
                val item = outlineItems[i]
                // Insert sermon item
                val sermonBinding = LibrarySermonItemBinding.inflate(layoutInflater, binding.sermons.contentItemsLinear, false)
                sermonBinding.sermonTitle.text = item.title
                sermonBinding.sermonSubtitle.text = item.series
                sermonBinding.sermonDate.text = item.date

                // Long press and click to delete outline with matching date. Development mode only.
                if(SCUser2.settings.optedIntoDevMode) {
                    // The delete dialog is wired only in dev mode, and is checked once when the
                    // row is built.
                    sermonBinding.sermonItem.setOnLongClickListener(){
                        // I am passing the containerView so that the Alert View Controller can be displayed here.
                        SCCommon.deleteOutlineDialog(requireContext(), binding.libraryRefreshLayout, item)
                        true
                    }
                }

                sermonBinding.sermonItem.setOnClickListener {
                    // Start the activity
                    val outlineExists = item.outlineV2 != null && item.outlineV2 != ""
                    // V2 is used only when outlineV2 is non-empty and no V1 notes file
                    // (outline-<id>.txt) exists in filesDir.
                    val willUseOutlineV2 = useOutlineV2(outlineExists, item.id)
                    var intent = Intent(context, SermonOutlineActivityV2::class.java)

                    intent.putExtra("outlineId", item.id)
                    intent.putExtra("outlineV2", item.outlineV2)
                    intent.putExtra("sermon", item.media)

                    if (willUseOutlineV2 == false) {
                        // Replacing the intent drops the V2 extras, so the sermon extra has to be
                        // set again here.
                        intent = Intent(context, SermonOutlineActivity::class.java)
                        intent.putExtra("outline", item)
                        intent.putExtra("sermon", item.media)
                        Log.d("Outline", "Using v1")
                        SCAnalytics.logEvent("Notes - Opened Outline", mapOf("Outline Date" to item.date, "Outline Version" to "1.0"))
                    } else {
                        Log.d("Outline", "Using v2")
                        SCAnalytics.logEvent("Notes - Opened Outline", mapOf("Outline Date" to item.date, "Outline Version" to "2.0"))
                    }

                    startActivity(intent)
                }

                binding.sermons.contentItemsLinear.addView(sermonBinding.root)
            }
        }

    }

    private fun useOutlineV2(outlineV2Exists: Boolean, id: Int) : Boolean {
        // Check to see if V1 is a fallback
        val filename = "outline-${id}.txt"
        val file = File(context?.filesDir, filename)

        // Check to see if v2 is available and there isn't a v1-fallback
        return outlineV2Exists && !file.exists()
    }

    private fun validateSeriesData() {
        //// Ensure an outline exists prior to calling on SermonData ////
        val handler = Handler(Looper.getMainLooper())
        val startedFor = _binding
        val runnable = object : Runnable {
            override fun run() {
                // The check belongs to the view it started for: once that view is gone it stops.
                if (_binding !== startedFor) return
                val outlineItems = SermonData.outlineItems

                // Until the outlines are in, the check repeats every 100 ms.
                if (outlineItems != null && outlineItems.isNotEmpty() && _binding != null) {
                    // Populate data
                    // We need to ensure that the data has populated before we execute our methods.
                    populateSermons()
                    // Both sections read SermonData.outlineItems, so they run only once it is
                    // non-empty.
                    populateLatestSermons()

                    handler.removeCallbacks(this) // Stop the handler when outlineItems is populated
                } else {
                    // Check again after 100 milliseconds
                    handler.postDelayed(this, 100)
                }
            }
        }

        // Start the check
        runnable.run()
    }
}
