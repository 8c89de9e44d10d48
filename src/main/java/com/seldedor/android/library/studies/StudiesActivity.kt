/*
 * Shows the days of one study as a list and keeps the user's progress record for that study in
 * step with the days shown. onCreate works out the study identifier from a deep link or from a
 * StudyItem extra. It then reads study metadata from study-index.json and the days from
 * "<id>-data.json" in assets, and updates SCUser2.settings.startedStudies before building the
 * list. Tapping a day opens RealInfoActivity or RealActivity for a result, and a RESULT_OK answer
 * opens a time picker that schedules a reminder through NotificationScheduler. onResume then uses
 * the tapped day's SharedPreferences to refresh the rows that may have changed.
 */
package com.seldedor.android.library.studies

import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldedor.android.BaseActivity
import com.seldedor.android.R
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser2
import com.seldedor.android.StudyDayItem
import com.seldedor.android.StudyItem
import com.seldedor.android.databinding.LibraryGenericStudyItemListBinding
import com.seldedor.android.library.studies.generic.GenericAdapter
import com.seldedor.android.library.studies.real.RealActivity
import com.seldedor.android.library.studies.real.RealInfoActivity
import com.seldedor.android.util.NotificationScheduler
import kotlinx.serialization.decodeFromString
import java.io.InputStreamReader
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class StudiesActivity : BaseActivity() {
    lateinit var binding: LibraryGenericStudyItemListBinding
    private var studyDays: Array<StudyDayItem>? = null
    private var studyItem: StudyItem? = null
    private var studyIdentifier = "Study"
    private var adapter: GenericAdapter? = null
    /**
     * Position of the last tapped day, set in onItemClick. onResume reads it, uses it to build the
     * day's preferences file name and then clears it.
     */
    private var clickedItem: Int? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val startForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            showTimePickerDialog(binding.root, studyIdentifier)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LibraryGenericStudyItemListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.data != null && intent.data?.scheme == "seldedor" && intent.data?.host == "studies") {
            // substring(1) drops the leading slash, so the path "/abc" gives "abc". A missing path
            // yields the text "null" through toString on a null value.
            studyIdentifier = intent?.data?.path?.substring(1).toString()
            val array = try {
                val stream = assets.open("study-index.json")
                val reader = InputStreamReader(stream, "UTF-8")
                SCCommon.jsonFormat.decodeFromString<Array<StudyItem>?>(reader.readText())
            } catch (e: Exception) {
                Log.d("JSON Error", "🚨: $e")
                null
            }
            // There is no break, so if several index entries share the id, the last one wins.
            array?.forEach {
                if (it.id == studyIdentifier) {
                    studyItem = it
                }
            }
        } else if (intent.data != null && intent.data?.scheme == "seldedor" && intent.data?.host != null) {
            studyIdentifier = intent.data?.host.toString()
            // Matching against index ids is case sensitive, so two known hosts are recased: "gset"
            // becomes "GSET" and "risen" becomes "Risen". Any other host is used as given.
            if (studyIdentifier == "gset") {
                studyIdentifier = studyIdentifier.uppercase(Locale.US)
            } else if (studyIdentifier == "risen") {
                studyIdentifier =
                    studyIdentifier.replaceFirstChar { it.titlecase() }
            }
            val array = try {
                val stream = assets.open("study-index.json")
                val reader = InputStreamReader(stream, "UTF-8")
                SCCommon.jsonFormat.decodeFromString<Array<StudyItem>?>(reader.readText())
            } catch (e: Exception) {
                Log.d("JSON Error", "🚨: $e")
                null
            }
            array?.forEach {
                if (it.id == studyIdentifier) {
                    studyItem = it
                }
            }
        } else {
            studyItem = intent.getSerializableExtra("studyItem") as StudyItem
            studyIdentifier = studyItem?.id.toString()
        }

        // Asset names use the lowercased identifier, so "GSET" reads gset-data.json. Any read or
        // parse failure leaves studyDays null, and then no list is built.
        studyDays = try {
            val stream = assets.open("${studyIdentifier.lowercase(Locale.US)}-data.json")
            val reader = InputStreamReader(stream, "UTF-8")
            SCCommon.jsonFormat.decodeFromString<Array<StudyDayItem>?>(reader.use { it.readText() })
        } catch (e: Exception) {
            Log.d("JSON Error", "🚨: $e")
            null
        }

        if (SCUser2.settings.startedStudies.containsKey(studyIdentifier)) {
            var dayItems = studyDays?.filterIsInstance<StudyDayItem>()?.toTypedArray()
            var startedListSize = SCUser2.settings.startedStudies[studyIdentifier]?.size

            // Sync is skipped when the stored list already holds numberOfDays + 2 entries. For
            // example, numberOfDays 30 means 32 entries. When numberOfDays is null, the comparison
            // is against null, so sync always runs.
            if (startedListSize != studyItem?.numberOfDays?.plus(2)) {
                val startedList = SCUser2.settings.startedStudies[studyIdentifier]

                // Add days in order until one that is already recorded
                if (dayItems != null) {
                    // Walks the days from the first and appends each one to the stored list. It
                    // stops at the first day the list already contains, so no later days are
                    // examined.
                    for (day in dayItems) {
                        var listHasItem = false
                        startedList?.forEach { startedDay ->
                            if (day == startedDay) {
                                listHasItem = true
                            }
                        }
                        if (listHasItem) {
                            break
                        }
                        // Appends to the same list instance that startedList refers to, so the day
                        // just added is found by the membership check on later passes.
                        SCUser2.settings.startedStudies[studyIdentifier]?.add(day)
                        Log.d("Completed", "List - Adding to existing startedStudies ✅ $day, ${SCUser2.settings.startedStudies[studyIdentifier]}")
                    }
                }
            }
        } else {
            // First-time path: builds the record from per-day preferences instead of from an
            // existing list.
            if (!SCUser2.settings.startedStudies.containsKey(studyIdentifier)) {
                val dayItems = studyDays?.filterIsInstance<StudyDayItem>()?.toTypedArray()
                var listOfItems = ArrayList<StudyDayItem>()
                var updateList = false

                if (dayItems != null) {
                    // Collect the days completed in a row from the first one
                    for (individualDay in dayItems) {
                        // Each day keeps its own preferences file named "<identifier>-<position>",
                        // such as "GSET-3". onResume uses the same naming.
                        val prefs = getSharedPreferences("$studyIdentifier-${individualDay.position}", MODE_PRIVATE)

                        // Only an unbroken run of completed days from the start is collected. If
                        // day 1 is not completed, the list stays empty.
                        if (prefs.contains("isCompleted") && prefs.getBoolean("isCompleted", false)) {
                            listOfItems.add(individualDay)
                            updateList = true
                        } else {
                            break
                        }
                    }

                    // The map entry is created only when at least one leading day is completed, so
                    // a study with no progress still has no key on the next launch.
                    if (updateList) {
                        Log.d("Completed", "List - Adding new item to startedStudies ✅ ${listOfItems}")
                        SCUser2.settings.startedStudies[studyIdentifier] = listOfItems
                    }
                }
            }
        }

        // Pull-to-refresh rebuilds the adapter and then turns off the spinner through the
        // callback.
        binding.refreshContainer.setOnRefreshListener { loadAndDisplayList(true) { binding.refreshContainer.isRefreshing = false } }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        if (studyDays != null) {
            loadAndDisplayList(false)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("ITEM", clickedItem.toString())
        // After returning from a day screen, reads that day's stored "viewPosition". The value -1
        // means no position was saved, and nothing is refreshed.
        if (clickedItem != null) {
            var dayPrefs = getSharedPreferences("$studyIdentifier-$clickedItem", MODE_PRIVATE)

            if (dayPrefs != null) {
                val i = dayPrefs.getInt("viewPosition", -1)

                if (i != null && i != -1) {
                    Log.d("UPDATING", "Position: $i, $clickedItem")
                    adapter?.notifyItemChanged(i)

                    // Row 0 is always refreshed as well. When the changed row is row 0 itself, the
                    // whole list is redrawn instead.
                    if (i == 0) {
                        adapter?.notifyDataSetChanged()
                    } else {
                        adapter?.notifyItemChanged(0)
                    }
                } else {
                    Log.d(studyIdentifier, "Unable to update item")
                }
            }
            // Cleared so that later resumes without a new tap do not repeat the refresh.
            clickedItem = null
        }
    }

    /**
     * Each call builds a fresh GenericAdapter from the current days and attaches it. The callback
     * runs only when days were loaded.
     */
    private fun loadAndDisplayList(forceUpdate: Boolean, callback: (() -> Unit)? = null) {
        val days = studyDays?.filterIsInstance<StudyDayItem>()?.toTypedArray()

        if (forceUpdate) {
            days?.let {
                adapter = GenericAdapter(this, it, studyItem, studyIdentifier, ::showTimePickerDialog) { onItemClick(it) }
                binding.recyclerView.adapter = adapter
                callback?.invoke()
            }
        } else {
            days?.let {
                adapter = GenericAdapter(this, it, studyItem, studyIdentifier, ::showTimePickerDialog) { onItemClick(it) }
                binding.recyclerView.adapter = adapter
                callback?.invoke()
            }
        }
    }

    /**
     * Passed to GenericAdapter as a function reference and also called after a day screen returns
     * RESULT_OK. The parameter studyIdentifier shadows the field of the same name.
     */
    private fun showTimePickerDialog(container: ViewGroup?, studyIdentifier: String?) {
        val inflater = this.layoutInflater
        // Inflated with the container only for layout parameters (attachToRoot false), and then
        // used as the dialog's custom title.
        val dialogLayout: View = inflater.inflate(R.layout.more_time_picker_header, container, false)

        // Use the current time as the default values for the picker
        val c = Calendar.getInstance()
        var hour = c.get(Calendar.HOUR_OF_DAY)
        var minute = c.get(Calendar.MINUTE)

        // The picker opens at the current time in 12-hour mode because is24HourView is false.
        TimePickerDialog(this, R.style.DialogTheme,
            { _, startHour, startMinute ->
                if (studyIdentifier != null) {
                    // A reminder is scheduled only when an identifier was given. Row 0 is
                    // refreshed afterwards so it shows the new state.
                    NotificationScheduler().setReminder(
                        this, startHour, startMinute, studyIdentifier, studyItem
                    )

                    adapter?.notifyItemChanged(0)
                }
            },
            hour,
            minute,
            false).apply {
            // Cancelling also refreshes row 0.
            setOnCancelListener {
                adapter?.notifyItemChanged(0)
            }
        }.apply {
            setCustomTitle(dialogLayout)
        }.show()
    }

    /**
     * Uses an exact class check, so only StudyDayItem itself is handled and subclasses are not.
     * The position is recorded for onResume before anything is launched. The type "html" opens
     * RealInfoActivity and "real" opens RealActivity, both with the same three extras. Any other
     * type opens nothing.
     */
    private fun <T : Any> onItemClick(item: T) {
        Log.d("CLICKED", "ITEM $item")
        if (item.javaClass == StudyDayItem::class.java) {
            var studyDayItem = item as? StudyDayItem
            clickedItem = studyDayItem?.position
            Log.d("CLICKED", clickedItem.toString())
            if (studyDayItem?.type == "html") {
                val intent = Intent(this, RealInfoActivity::class.java).apply {
                    putExtra("IndividualDay", item as Serializable)
                    putExtra("studyIdentifier", studyIdentifier)
                    putExtra("studyItem", studyItem)
                }
                startForResult.launch(intent)
            } else if (studyDayItem?.type == "real") {
                val intent = Intent(this, RealActivity::class.java).apply {
                    putExtra("IndividualDay", item as Serializable)
                    putExtra("studyIdentifier", studyIdentifier)
                    putExtra("studyItem", studyItem)
                }
                startForResult.launch(intent)
            }
        }
    }
}
