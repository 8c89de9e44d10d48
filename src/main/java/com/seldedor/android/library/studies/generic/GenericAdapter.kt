/*
 * Feeds a RecyclerView with a header at position 0 and one row per StudyDayItem after it, so
 * adapter position p maps to dataSet[p-1]. Both kinds of row read the same per-day "isCompleted"
 * flag. The header picks the first day in array order that is not finished, while day rows use the
 * flag to choose their style. Clicks on either kind store "viewPosition" in that day's preferences
 * and then call clickListener. The header's switch reads SCUser2 reminder settings, hands enabling
 * to notificationClickListener and cancels through NotificationScheduler.
 */
package com.seldedor.android.library.studies.generic

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.switchmaterial.SwitchMaterial
import com.seldedor.android.R
import com.seldedor.android.SCUser2
import com.seldedor.android.StudyDayItem
import com.seldedor.android.StudyItem
import com.seldedor.android.util.NotificationItem
import com.seldedor.android.util.NotificationScheduler

import java.lang.reflect.Type
import java.util.Locale

/**
 * Shows one header row followed by one row per study day. Per-day progress is read from a
 * SharedPreferences file named "<studyIdentifier>-<day position>".
 */
class GenericAdapter(private val context: Context, private val dataSet: Array<StudyDayItem>, private val studyItem: StudyItem?, private val studyIdentifier: String? = "Study", private val notificationClickListener: ((parent: ViewGroup?, studyName: String?) -> Unit)? = null, private val clickListener: ((StudyDayItem) -> Unit)? = null): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the RecyclerView passed to the most recent onCreateViewHolder call. The header switch
     * forwards it to notificationClickListener, and it stays null until the first holder is
     * created.
     */
    private var parent: ViewGroup? = null

    /**
     * The layout is chosen by the viewType from getItemViewType: 0 gives the header, anything else
     * gives a day row. attachToRoot is false because RecyclerView attaches the views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        this.parent = parent

        if(viewType == 0) {
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.library_study_header_item, parent, false)
            viewHolder = ItemViewHolderHeader(rootView)

        } else {
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.library_generic_study_list_item, parent, false)
            viewHolder = ItemViewHolder(rootView)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 0) {
            val headerViewHolder = holder as ItemViewHolderHeader
            var currentDayItem: StudyDayItem? = null

            // The current day is the first one not marked as completed
            for (item in dataSet) {
                // For example, identifier "Study" and position 3 give "Study-3". A null
                // studyIdentifier is rendered by the string template as "null-3".
                val prefsName = "$studyIdentifier-${item.position}"
                val sharedPreferences: SharedPreferences =
                    holder.titleLabel.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

                // A missing key counts the same as false, so a day that was never opened can be
                // the current day. If every day has the flag set to true, currentDayItem stays
                // null and the header shows the finished state.
                if (sharedPreferences.contains("isCompleted")) {
                    val isCompleted = sharedPreferences.getBoolean("isCompleted", false)
                    if (!isCompleted) {
                        currentDayItem = item
                        break
                    }
                } else {
                    currentDayItem = item
                    break
                }
            }

            headerViewHolder.headerTitleItem.text = studyItem?.title
            headerViewHolder.headerSubtitleItem.text = studyItem?.subtitle

            Glide.with(headerViewHolder.headerTitleItem.context).load(
                holder.headerTitleItem.context?.resources?.run {
                    // For example, id "Week-One" gives "img_week_one_bg". The resource id is
                    // looked up by name in this package's drawables, and getIdentifier returns 0
                    // when no such drawable exists.
                    val identifier = "img_${studyItem?.id?.lowercase(Locale.getDefault())?.replace("-", "_")}_bg"
                    getIdentifier(identifier, "drawable", holder.headerTitleItem.context.packageName)
                }
            ).into(headerViewHolder.headerBackgroundImage)

            // Text colors are changed only for dark backgrounds. Otherwise they are left as they
            // are.
            if(studyItem != null && studyItem.images.isDarkBackground) {
                holder.headerTitleItem.setTextColor(Color.parseColor("#FFFFFF"))
                holder.headerSubtitleItem.setTextColor(Color.parseColor("#FFFFFF"))
            }

            // This is reached when dataSet is empty or when every day is completed. The card stops
            // taking clicks and the icon is hidden.
            if(currentDayItem == null) {
                headerViewHolder.titleLabel.text = "You're done with the Study!"
                headerViewHolder.dayLabel.text = ""
                headerViewHolder.currentDay.isClickable = false
                headerViewHolder.icon.visibility = View.GONE
            } else {
                // These are the current day's preferences, which the click listener below writes
                // to.
                val prefsName = "$studyIdentifier-${currentDayItem.position}"
                val sharedPreferences: SharedPreferences =
                    headerViewHolder.titleLabel.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

                headerViewHolder.titleLabel.text = currentDayItem.title
                // For example, an empty subtitle, position 4 and 30 days give "Day 4 of 30". If
                // studyItem is null the text reads "Day 4 of null".
                headerViewHolder.dayLabel.text = if (currentDayItem.subtitle.isNullOrEmpty())
                    "Day ${currentDayItem.position} of ${studyItem?.numberOfDays}"
                else currentDayItem.subtitle.toString()

                // The card ignores clicks for 250 ms after each tap, and the re-enable is posted
                // on the view's own queue. This keeps a quick double tap from calling
                // clickListener twice.
                headerViewHolder.currentDay.setOnClickListener {
                    headerViewHolder.currentDay.isClickable = false
                    val editor: SharedPreferences.Editor = sharedPreferences.edit()
                    // position was captured when the row was bound, so for the header this stores
                    // 0 in the current day's preferences.
                    editor.putInt("viewPosition", position)
                    editor.apply()
                    clickListener?.invoke(currentDayItem)
                    headerViewHolder.currentDay.postDelayed({
                        headerViewHolder.currentDay.isClickable = true
                    }, 250)
                }
            }

            // findLast means that when several entries share this study id, the latest one in the
            // list sets the switch.
            val enabledNotification: NotificationItem? = SCUser2.settings.enabledNotifications.findLast { it.studyIdentifier == studyItem?.id }
            Log.d("NOTIFICATION", enabledNotification.toString())
            // The last bind's listener must not answer the state set here.
            headerViewHolder.notificationSwitch.setOnCheckedChangeListener(null)
            // When there is no entry, the switch keeps whatever checked state it already had.
            if(enabledNotification != null) {
                headerViewHolder.notificationSwitch.isChecked = enabledNotification.optedIntoNotification
            }

            holder.notificationSwitch.text = "Enable daily reminders for this reading plan"
            // The listener is attached only after isChecked has been set, so setting it
            // programmatically does not trigger it. Turning the switch on does nothing here beyond
            // invoking notificationClickListener with the captured parent and the study id.
            holder.notificationSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (isChecked) {
                    notificationClickListener?.invoke(parent, studyItem?.id)
                } else {
                    // A reminder is cancelled if a matching entry exists now, also one set since this
                    // row was bound.
                    val enabledNow = SCUser2.settings.enabledNotifications.findLast { it.studyIdentifier == studyItem?.id }
                    if (enabledNow != null) {
                        // A new scheduler is created on every switch-off. The removal result is
                        // only logged.
                        val notificationScheduler = NotificationScheduler()
                        notificationScheduler.cancelReminder(
                            context,
                            enabledNow.studyIdentifier
                        ) { isRemoved ->
                            Log.d("Notification", "Cancelled Notification: $isRemoved")
                        }
                    } else {
                        Log.d("Notification", "Item was null")
                    }
                }
            }
        } else {
            // The header takes position 0, so position 1 shows dataSet[0] and the last position
            // shows dataSet[dataSet.size - 1].
            val item = dataSet[position-1]

            val genericHolder = holder as ItemViewHolder
            genericHolder.titleLabel.text = item.title
            genericHolder.dayLabel.text = if (item.subtitle.isNullOrEmpty())
                "Day ${item.position} of ${studyItem?.numberOfDays}"
            else item.subtitle.toString()

            val prefsName = "$studyIdentifier-${item.position}"
            val sharedPreferences: SharedPreferences = genericHolder.titleLabel.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

            // Completed days use a regular typeface, take the day label's colors and show icon2.
            // Days with the flag false or missing use bold text in the theme color and show icon.
            if(sharedPreferences.contains("isCompleted")) {
                val isCompleted = sharedPreferences.getBoolean("isCompleted", false)
                if(isCompleted) {
                    genericHolder.titleLabel.typeface = Typeface.DEFAULT
                    genericHolder.titleLabel.setTextColor(genericHolder.dayLabel.textColors)
                    genericHolder.icon.visibility = View.GONE
                    genericHolder.icon2.visibility = View.VISIBLE

                } else {
                    // R.attr.textColor is resolved from the row's theme with references followed,
                    // and typedValue.data is then used as the color int.
                    val typedValue = TypedValue()
                    val theme = genericHolder.titleLabel.context.theme
                    theme.resolveAttribute(R.attr.textColor, typedValue, true)
                    @ColorInt val textPrimaryColor = typedValue.data

                    genericHolder.titleLabel.typeface = Typeface.DEFAULT_BOLD
                    genericHolder.titleLabel.setTextColor(textPrimaryColor)
                    genericHolder.icon.visibility = View.VISIBLE
                    genericHolder.icon2.visibility = View.GONE
                }
            } else {
                // A missing flag is styled the same as an unfinished day.
                val typedValue = TypedValue()
                val theme = genericHolder.titleLabel.context.theme
                theme.resolveAttribute(R.attr.textColor, typedValue, true)
                @ColorInt val textPrimaryColor = typedValue.data

                genericHolder.titleLabel.typeface = Typeface.DEFAULT_BOLD
                genericHolder.titleLabel.setTextColor(textPrimaryColor)
                genericHolder.icon.visibility = View.VISIBLE
                genericHolder.icon2.visibility = View.GONE
            }

            // This uses the same 250 ms guard as the header. It stores this row's adapter
            // position, which is always 1 or more, in the day's preferences before calling
            // clickListener.
            genericHolder.itemView.setOnClickListener {
                genericHolder.itemView.isClickable = false
                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                editor.putInt("viewPosition", position)
                editor.apply()
                clickListener?.invoke(item)
                genericHolder.itemView.postDelayed({
                    genericHolder.itemView.isClickable = true
                }, 250)
            }
        }
    }

    /**
     * The extra item is the header. An empty dataSet still gives one row, showing the finished
     * state.
     */
    override fun getItemCount(): Int {
        return dataSet.size+1
    }

    private var type: Type? = null

    /**
     * Only stores the value. getItemViewType picks row types by position alone.
     */
    fun setViewHolderType(type: Type) {
        this.type = type
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the header (ItemViewHolderHeader). Type 1 is a day row (ItemViewHolder).
        return if(position == 0) 0 else 1
    }

    /**
     * Holds the views of a day row. icon and icon2 are toggled so that exactly one of them is
     * visible after each bind.
     */
    class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var titleLabel: TextView = itemView.findViewById(R.id.titleLabel)
        var dayLabel: TextView = itemView.findViewById(R.id.dayLabel)
        var icon: ImageView = itemView.findViewById(R.id.icon)
        var icon2: ImageView = itemView.findViewById(R.id.icon2)
    }

    /**
     * Holds the views of the header. currentDay is the tappable card for the next day, and icon is
     * hidden once the study is finished.
     */
    class ItemViewHolderHeader(itemView: View): RecyclerView.ViewHolder(itemView) {
        var titleLabel: TextView = itemView.findViewById(R.id.upNextTitleLabel)
        var dayLabel: TextView = itemView.findViewById(R.id.upNextDayLabel)
        var icon: ImageView = itemView.findViewById(R.id.icon)

        var headerBackgroundImage: ImageView = itemView.findViewById(R.id.headerBackgroundImage)
        var headerTitleItem: TextView = itemView.findViewById(R.id.headerTitleItem)
        var headerSubtitleItem: TextView = itemView.findViewById(R.id.headerSubtitleItem)
        var notificationSwitch: SwitchMaterial = itemView.findViewById(R.id.enableStudyNotificationSwitch)

        var currentDay: ConstraintLayout = itemView.findViewById(R.id.currentDay)
        var notificationWrapper: RelativeLayout = itemView.findViewById(R.id.notificationWrapper)
    }
}
