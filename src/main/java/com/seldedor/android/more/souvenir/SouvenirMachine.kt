/*
 * Keeps one shared souvenir collection in three lists (available, unclaimed and redeemed) and
 * moves entries forward through them. At startup it reads the saved JSON file and adds any
 * definitions the file lacks, or falls back to the full definition list. donate records completed
 * item identifiers and moves a souvenir that reaches its target into unclaimed. redeem then moves
 * the oldest unclaimed souvenir into redeemed, can show the badge dialog, and writes the
 * collection to disk; changes made by donate stay in memory until save runs.
 */
package com.seldedor.android.more.souvenir

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seldedor.android.SCAnalytics
import com.seldedor.android.databinding.GsetBadgeEarnedDialogBinding
import com.seldedor.android.events.EventSender
import com.seldedor.android.events.ReloadProfileEvent
import java.io.File
import java.io.FileReader
import org.greenrobot.eventbus.EventBus

// Created as a singleton
// Access as: SouvenirMachine.instance.<whatever>
class SouvenirMachine (app: Application) {

    val TAG = "Souvenir"

    private var context: Context

    private var collection: Collection = Collection()
    /**
     * The name is relative to the app's private files directory, which is where both
     * File(filesDir, ...) and openFileOutput resolve.
     */
    private var collectionFilename = "souvenirs.json"

    data class Collection(
        var available: ArrayList<Souvenir> = arrayListOf(),
        var unclaimed: ArrayList<Souvenir> = arrayListOf(),
        var redeemed: ArrayList<Souvenir> = arrayListOf()
    )
    var isInitialized = false

    /**
     * initialize creates the instance only once, so later calls with another Application are
     * ignored. Reading instance before initialize throws, because it is lateinit.
     */
    companion object {
        lateinit var instance: SouvenirMachine
        @JvmName("instanceOf") fun getInstance() = instance
        fun initialize(app: Application) {
            if (!::instance.isInitialized) {
                instance = SouvenirMachine(app)
            }
        }
    }

    init {
        Log.d(TAG, "INIT")
        context = app.applicationContext

        // A missing file and an unparsable file both return false, so either case starts from the
        // full default list with empty unclaimed and redeemed lists.
        if (!loadFromDisk()) {
            Log.d(TAG, "Defaults")
            loadFromDefaults()
        }

        isInitialized = true
    }

    // Getters
    val collectionItem: Collection get() = collection

    // JSON
    private fun loadFromDisk(): Boolean {
        val file = File(context.filesDir, collectionFilename)
        if (file.exists()) {
            val inputStream = FileReader(file)
            try {
                Log.d("SOUVENIR FILE", "File Size: " + Formatter.formatFileSize(context, file.length()))
                // Any parse failure goes to the catch and returns false, and the finally block
                // closes the reader on both paths.
                collection = Gson().fromJson(inputStream, Collection::class.java)

                // Merges in definitions added since the file was written, so new souvenirs appear
                // without losing saved progress.
                updateCollectionFromDefaults()
                Log.d(TAG, "File Decoded Correctly, " + collection)
                return true
            } catch (e: Exception) {
                Log.d(TAG, "⚠️ Souvenir file did not parse right!!! " + e)
                return false
            } finally {
                inputStream.close()
            }
        } else {
            Log.d(TAG, "File Doesnt Exist")
        }

        return false
    }

    private fun saveToDisk() {
        val json = Gson().toJson(collection, object : TypeToken<Collection>() {}.type)
        try {
            val stream = this.context.openFileOutput(collectionFilename, Context.MODE_PRIVATE)
            stream.write(json.toByteArray())
            stream.close()
            Log.d(TAG, "File saved correctly")
        } catch (e: Exception) {
            Log.d(TAG, "File not saved")
            e.printStackTrace()
            throw e
        }
    }

    // Hard Coded
    private fun loadFromDefaults() {
        // Read from defaults
        collection.apply {
            available = SouvenirDefinitions().getDefinitions()
            unclaimed = arrayListOf()
            redeemed = arrayListOf()
        }
    }

    /**
     * Matches by name only, through Souvenir.equals. A saved souvenir keeps its stored title,
     * counts and identifiers even if its definition has since changed.
     */
    private fun updateCollectionFromDefaults() {
        // Fill out any new items
        val defaultSouvenirs = SouvenirDefinitions().getDefinitions()
        Log.d(TAG, "Update")
        for (souvenir in defaultSouvenirs) {
            if (!collection.available.contains(souvenir) && !collection.unclaimed.contains(souvenir) && !collection.redeemed.contains(souvenir)) {
                collection.available.add(souvenir)
                Log.d(TAG, "Added Item, ${souvenir.title}")
            }
        }
    }

    /**
     * Progress comes only from distinct identifiers: a repeated itemIdentifier adds nothing. A
     * null one adds no progress, though the analytics event is still logged when itemName is
     * given.
     */
    fun donate(objectiveType: SouvenirObjectiveType, itemIdentifier: String? = null, itemName: String? = null) {
        Log.d(TAG, "DONATE")

        val available = collection.available
        var matchPos = -1;

        var studyLabel = when (objectiveType){
            SouvenirObjectiveType.gsetDayComplete -> {
                "GSET"
            }
            SouvenirObjectiveType.risenDayCompleted ->  {
                "Risen"
            }
        }

        if (itemName != null) {
            var map = hashMapOf<String, String>();
            map.put("Day Title", itemName);

            SCAnalytics.logEvent(studyLabel + " - Completed Day", map);
        }

            // Every available souvenir of the type records the identifier, so one day counts
            // toward all its targets at once. For example, with d1 and d2 already recorded,
            // donating d3 raises gset3DaysComplete from 2 to 3 of 3. If several souvenirs reach
            // their targets in one call, matchPos keeps the last one in list order, and only that
            // one is dispensed.
            for (souvenir in available) {
                // Check type
                if (souvenir.objectiveType == objectiveType && itemIdentifier != null) {
                    if (!souvenir.completedIdentifiers.contains(itemIdentifier)) {
                        souvenir.completedIdentifiers.add(itemIdentifier)
                        souvenir.unitsCompleted = souvenir.completedIdentifiers.size

                        // dispense the thing
                        if (souvenir.unitsCompleted >= souvenir.unitsRequired) {
                            // Only the position is recorded here, because removing from available
                            // inside this loop would throw ConcurrentModificationException;
                            // dispense therefore runs after the loop.
                            matchPos = collection.available.indexOf(souvenir);
                        }
                    }
                }
            }

        if (matchPos != -1) {
            // match complete
            dispense(collection.available[matchPos])
        }

    }

    /**
     * Moves the item only if it is still in available, so a second call for the same souvenir does
     * nothing.
     */
    private fun dispense(item: Souvenir) {
        Log.d(TAG, "DISPENSE")

        val index = collection.available.indexOf(item);
        if (index != -1) {
            collection.unclaimed.add(item)
            collection.available.remove(item)
        }
    }



    // whether the contents of this gets shown in dialog
    fun redeem(activity: Activity, studyType: String, showDialog: Boolean = true) {
        // When nothing is unclaimed, the activity is closed with no dialog and no save.
        if (collection.unclaimed.size > 0) {
            Log.d(TAG, "REDEEM")

            // Takes the oldest unclaimed souvenir first, so each call redeems at most one even if
            // several are waiting.
            val item = collection.unclaimed.removeAt(0)
            collection.redeemed.add(item)

            var map = hashMapOf<String, String>();
            map.put("Type", item.title);

            SCAnalytics.logEvent(studyType + " - Earned Badge", map);

            if (showDialog) {
                showDialog(item, activity)
            }

            // Runs right after the dialog is shown, not when it closes, and persists the changes
            // made by donate as well.
            save()
        }
        else {

            // just close if we got empty hands
            activity.finish()
        }
    }

    /**
     * Builds the dialog through this machine's context, which is the application context unless
     * setContext replaced it. It also posts a sticky ReloadProfileEvent, so a subscriber that
     * registers later still receives it.
     */
    fun showDialog(souvenir: Souvenir, activity: Activity, closeAfter: Boolean = true) {
        // Inflate the dialog layout using ViewBinding
        val myLayoutInflater =
            this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = GsetBadgeEarnedDialogBinding.inflate(myLayoutInflater)

        val view = binding.root

        // Build Dialog box
        val dialogBoxBuilder = AlertDialog.Builder(this.context)
        dialogBoxBuilder.setCancelable(true);

        // update the profile
        EventBus.getDefault().postSticky(ReloadProfileEvent(EventSender.SOUVENIR))

        // Set Title
        binding.badgeTitle.text = souvenir.title

        // Set Desc
        binding.badgeDescription.text = souvenir.description

        // Set Image
        val id = this.context.resources.getIdentifier(souvenir.imageFileName, "drawable", this.context.packageName)
        Glide.with(this.context)
            .load(id)
            .into(binding.dialogBadgeImage)

        // Inflate view with dialog
        dialogBoxBuilder.setView(view);

        // Build the dialog
        val dialog = dialogBoxBuilder.create()

        // Close when canceled
        dialog.setOnCancelListener {
            // Cancel covers the back button and outside taps, which setCancelable(true) allows.
            // Dismissing from the button does not fire this listener, so each path finishes the
            // activity exactly once.
            if (closeAfter) {
                // close the activity when dialog closes
                activity.finish()
            }
        }

        binding.finishButton.setOnClickListener {
            dialog.dismiss()

            if (closeAfter) {
                // close the activity when dialog closes
                activity.finish()
            }
        }

        // Show the dialog
        dialog.show()
    }

    // Save function
    fun save() {
        saveToDisk()
    }

    fun setContext(context: Context) {
        this.context = context
    }


}
