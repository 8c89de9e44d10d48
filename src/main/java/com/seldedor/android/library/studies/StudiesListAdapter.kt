/*
 * Shows a list of studies as a header row followed by rows that each hold two studies side by
 * side, with an optional reading-progress bar per study. The constructor trims the data set once,
 * then getItemCount, getItemViewType and onBindViewHolder all map row positions onto that trimmed
 * array. Row 0 uses the header layout and holder, and every later row uses the two-item layout and
 * holder. Progress comes from the shared SCUser2 settings at bind time, and taps are forwarded to
 * the optional click listener.
 */
package com.seldedor.android.library.studies

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.seldedor.android.R
import com.seldedor.android.SCUser2
import com.seldedor.android.StudyItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StudiesListAdapter(private var dataSet: Array<StudyItem>, private val clickListener: ((StudyItem, Int) -> Unit)? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Count the items whose publish date is still in the future (unless dev mode is on)
        // and drop that many items from the front of the data set, before any row is counted.
        var futureItemCount = 0
        // A date string holds no time, so it parses to midnight; an item dated today is already
        // before now and is not counted as future. With dev mode on, the count stays 0 and nothing
        // is dropped.
        for (item in dataSet) {
            if (Date().before(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(item.publishedDate)) && !SCUser2.settings.optedIntoDevMode) {
                futureItemCount++
            }
        }
        dataSet = dataSet.copyOfRange(futureItemCount, dataSet.size)
    }
    
    /**
     * viewType 1 comes only from position 0 in getItemViewType, so exactly one header is inflated
     * per list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.library_see_all_header_item, parent, false)
            ItemViewHolderHeader(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.library_study_list_item, parent, false)
            ItemViewHolder(view)
        }
    }
    
    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header's title and subtitle are fixed strings and do not depend on the data set.
        if (holder.itemViewType == 1) {
            (holder as ItemViewHolderHeader).title.text = "Reading Plans"
            holder.subtitle.text = "Daily Reading Content to grow your faith"
        } else {
            (holder as ItemViewHolder).apply {
                val options = RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(20))
                // Both halves are reset to visible and their progress hidden on every bind because
                // holders are recycled, so a row that has no started-study entry must not keep an
                // earlier row's progress.
                firstItem.visibility = View.VISIBLE
                firstProgressWrapper.visibility = View.GONE
                // Row 0 is the header; every following row shows two studies.
                val startingIndex = (position - 1) * 2
                if (startingIndex < dataSet.size) {
                    val fItem = dataSet[startingIndex]
                    firstTitleLabel.text = fItem.title
                    firstStudySubtitle.text = fItem.subtitle
                    
                    // The drawable name comes from the study id, lowercased with hyphens turned
                    // into underscores, so an id "Ab-Cd" looks up "img_ab_cd_cover".
                    Glide.with(firstItem.context).load(firstItem.context?.resources?.getIdentifier("img_${fItem.id.lowercase(
                        Locale.getDefault()).replace("-", "_")}_cover", "drawable", firstItem.context?.packageName)).apply(options).into(firstStudyImage)
                    val startedDays = SCUser2.settings.startedStudies[fItem.id]
                    if (startedDays != null) {
                        // The divisor is numberOfDays plus 2; for example, 5 started days on an
                        // 8-day study gives 5 / 10 * 100 = 50%, and 10 or more days shows
                        // "Completed".
                        val percentage = startedDays.count().toDouble() / (fItem.numberOfDays+2) * 100
                        Log.d("PERCENTAGE\uFE0F", "${fItem.id} percentage: ${percentage.toInt()} \u26A1\uFE0F ${startedDays.count()}\uFE0F, ${fItem.numberOfDays+2}")
                        firstProgressText.text = if (percentage >= 100) "Completed" else "${percentage.toInt()}%"
                        firstProgressBar.progress = percentage.toInt()
                        if (percentage > 0) {
                            firstProgressWrapper.visibility = View.VISIBLE
                        } else {
                            firstProgressWrapper.visibility = View.GONE
                        }
                    }
                    firstItem.setOnClickListener {
                        // The callback receives the row position, not the data index, so both
                        // studies in one row report the same position.
                        clickListener?.invoke(fItem, position)
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so a lone study on
                    // the last row stays in its own column.
                    firstItem.visibility = View.INVISIBLE
                }
                
                secondItem.visibility = View.VISIBLE
                secondProgressWrapper.visibility = View.GONE
                // The second slot is empty only on the last row when the data set has an odd size.
                if (startingIndex + 1 < dataSet.size) {
                    val sItem = dataSet[startingIndex + 1]
                    secondTitleLabel.text = sItem.title
                    secondStudySubtitle.text = sItem.subtitle
                    Glide.with(secondItem.context).load(secondItem.context?.resources?.getIdentifier("img_${sItem.id.lowercase(
                        Locale.getDefault()).replace("-", "_")}_cover", "drawable", secondItem.context?.packageName)).apply(options).into(secondStudyImage)
                    
                    val startedDays = SCUser2.settings.startedStudies[sItem.id]
                    if (startedDays != null) {
                        val percentage = startedDays.count().toDouble() / (sItem.numberOfDays+2) * 100
                        Log.d("PERCENTAGE\uFE0F 2", "${sItem.id} percentage: ${percentage.toInt()} \u26A1\uFE0F ${startedDays.count()}\uFE0F, ${sItem.numberOfDays+2}\uFE0F")
                        secondProgressText.text = if (percentage >= 100) "Completed" else "${percentage.toInt()}%"
                        secondProgressBar.progress = percentage.toInt()
                        if (percentage > 0) {
                            secondProgressWrapper.visibility = View.VISIBLE
                        } else {
                            secondProgressWrapper.visibility = View.GONE
                        }
                    }
                    secondItem.setOnClickListener {
                        // Reports the same row position as the first slot.
                        clickListener?.invoke(sItem, position)
                    }
                } else {
                    secondItem.visibility = View.INVISIBLE
                }
                
            }
        }
    }
    
    /**
     * Return the size of your dataset (invoked by the layout manager)
     */
    override fun getItemCount(): Int {
        // Rows are the header plus data size divided by two, rounded up; 5 studies give 4 rows, 4
        // give 3, and an empty set gives only the header.
        if (dataSet.count() % 2 == 0) {
            return dataSet.count() / 2 + 1 // +1 for the header row
        } else {
            return (dataSet.count() / 2) + 2 // +1 for the header row, +1 for the half-filled last row
        }
    }
    
    override fun getItemViewType(position: Int): Int {
        // Only the first position is the header; every other position is a two-study row.
        if (position == 0) return 1
        return 2
    }
    
    /**
     * Both halves inflate the same child layout, so each lookup is scoped to its own container to
     * keep the two sets of views apart.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var firstItem: View = itemView.findViewById(R.id.studyItem1)
        var firstTitleLabel: TextView = firstItem.findViewById(R.id.studyTitle)
        var firstStudySubtitle: TextView = firstItem.findViewById(R.id.studySubtitle)
        var firstStudyImage: ImageView = firstItem.findViewById(R.id.studyImage)
        var firstProgressText: TextView = firstItem.findViewById(R.id.progressText)
        var firstProgressBar: ProgressBar = firstItem.findViewById(R.id.studyProgressBar)
        var firstProgressWrapper: LinearLayout = firstItem.findViewById(R.id.progressBarWrapper)
        
        var secondItem: View = itemView.findViewById(R.id.studyItem2)
        var secondTitleLabel: TextView = secondItem.findViewById(R.id.studyTitle)
        var secondStudySubtitle: TextView = secondItem.findViewById(R.id.studySubtitle)
        var secondStudyImage: ImageView = secondItem.findViewById(R.id.studyImage)
        var secondProgressText: TextView = secondItem.findViewById(R.id.progressText)
        var secondProgressBar: ProgressBar = secondItem.findViewById(R.id.studyProgressBar)
        var secondProgressWrapper: LinearLayout = secondItem.findViewById(R.id.progressBarWrapper)
    }
    
    /**
     * Holds the header row's title and subtitle, filled with fixed text in onBindViewHolder.
     */
    class ItemViewHolderHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.title)
        var subtitle: TextView = itemView.findViewById(R.id.subtitle)
    }
}
