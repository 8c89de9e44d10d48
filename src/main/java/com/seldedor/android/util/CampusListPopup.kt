/*
 * Shows a cancellable dialog that lists every campus in SCCommon.campusesJson and reports the
 * user's choice through the optional callback. Each JSON entry becomes a CampusItem and then a row
 * in the dialog's locationItems container. The row for the saved or preselected campus is
 * highlighted. Picking a row calls back with true and that campus, while the close button or
 * cancelling calls back with false and null.
 */
package com.seldedor.android.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import com.seldedor.android.CampusItem
import com.seldedor.android.R
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser2
import com.seldedor.android.databinding.FeedCampusItemBinding
import com.seldedor.android.databinding.FeedLocationPromptBinding

class CampusListPopup {
    fun showCampusList(context: Context, activity: Activity, dialogTitle: String? = null, dialogDescription: String? = null,
                       ignoreSavedCampus: Boolean = false, selectedCampusSlug: String = "", callback: ((saveFilter: Boolean, campus: CampusItem?) -> Unit)? = null) {
        // Using the pass in context, create an inflater
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // inflate the location prompt layout
        val campusDialog = FeedLocationPromptBinding.inflate(layoutInflater)

        // AlertDialog Builder created using context
        val builder = AlertDialog.Builder(context)

        // make sure that this dialog is cancellable
        builder.setCancelable(true)

        val campuses = ArrayList<CampusItem>()

        // Rows follow the entry order of the JSON object, and each value must hold the string
        // fields slug, name and short_desc.
        for (campus in SCCommon.campusesJson.entrySet()) {
            val campusObj = campus.value.asJsonObject

            val slug = campusObj.get("slug").asString
            val name = campusObj.get("name").asString
            val shortDesc = campusObj.get("short_desc").asString

            campuses.add(CampusItem(slug, name, shortDesc))
        }


        if (dialogTitle != null) {
            campusDialog.dialogTitle.setText(dialogTitle)
        }

        if (dialogDescription != null) {
            campusDialog.dialogDescription.setText(dialogDescription)
        }

        // setting the alert dialog content to be
        // inflated view of above layout:
        builder.setView(campusDialog.root)

        // creating the alert dialog
        val alertDialog = builder.create()

        // get the window and make the background
        // of dialog box transparent
        val window = alertDialog.window
        // Clears the window's own background so that only the inflated layout's background shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Drops any child views the container already has, so it holds only the rows added below.
        campusDialog.locationItems.removeAllViews()

        for (campus in campuses) {
            // create a layout
            val location = FeedCampusItemBinding.inflate(activity.layoutInflater, campusDialog.locationItems, false)

            location.titleLabel.text = campus.name
            location.subtitle.text = campus.shortDesc

            // && binds before ||, so a row is highlighted when it is the saved home feed filter
            // and ignoreSavedCampus is false, or when its slug equals selectedCampusSlug.
            if (SCUser2.settings.homefeedLocationFilter == campus.slug && !ignoreSavedCampus || selectedCampusSlug == campus.slug) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    location.textContainer.setBackgroundColor(activity.resources.getColor(R.color.locationBlue, activity.theme))
                    location.titleLabel.setTextColor(activity.resources.getColor(R.color.white, activity.theme))
                    location.subtitle.setTextColor(activity.resources.getColor(R.color.white, activity.theme))
                } else {
                    location.textContainer.setBackgroundColor(activity.resources.getColor(R.color.locationBlue, activity.theme))
                    location.titleLabel.setTextColor(activity.resources.getColor(R.color.white, activity.theme))
                    location.subtitle.setTextColor(activity.resources.getColor(R.color.white, activity.theme))
                }
            }

            location.textContainer.setOnClickListener {
                if (callback != null) {
                    callback.invoke(true, campus)
                }

                // dismiss() does not fire the cancel listener, so a tap calls back only once.
                alertDialog.dismiss()
            }

            campusDialog.locationItems.addView(location.root)
        }

        campusDialog.campusDialogCloseButton.setOnClickListener {
            if (callback != null) {
                callback.invoke(false, null)
            }
            alertDialog.dismiss()
        }

        // Runs when the dialog is cancelled, for example by the back button, rather than
        // dismissed.
        alertDialog.setOnCancelListener {

            if (callback != null) {
                callback.invoke(false, null)
            }
        }

        alertDialog.show()
    }
}
