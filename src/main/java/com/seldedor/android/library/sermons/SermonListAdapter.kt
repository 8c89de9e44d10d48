/*
 * Feeds a RecyclerView with one fixed header row followed by one row per sermon outline. The view
 * type picked from the position decides which layout is inflated and which holder is bound, so
 * every dataSet index is one less than its adapter position. Taps and long presses on a sermon row
 * are handed to the caller's two listeners.
 */
package com.seldedor.android.library.sermons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seldedor.android.R
import com.seldedor.android.SermonOutlineInfo

class SermonListAdapter(
    private var dataSet: Array<SermonOutlineInfo>,
    private val clickListener: ((sermonItem: SermonOutlineInfo) -> Unit)? = null,
    private val deleteDialogListener: (sermonItem: SermonOutlineInfo) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class ItemViewHolderHeader(itemView: View): RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.title)
        var subtitle: TextView = itemView.findViewById(R.id.subtitle)
    }
    class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var sermonItem: ConstraintLayout = itemView.findViewById(R.id.sermonItem)
        var sermonTitle: TextView = itemView.findViewById(R.id.sermonTitle)
        var sermonSubtitle: TextView = itemView.findViewById(R.id.sermonSubtitle)
        var sermonDate: TextView = itemView.findViewById(R.id.sermonDate)
    }
    // Position 0 is the header row; all other rows are sermons.
    override fun getItemViewType(position: Int): Int {
        // Types 1 and 2 must match the checks in onCreateViewHolder and onBindViewHolder, which
        // cast the holder based on them.
        return if (position == 0) 1 else 2
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        if (viewType == 1) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.library_see_all_header_item, parent, false)
            return SermonListAdapter.ItemViewHolderHeader(view)
        }
        view = LayoutInflater.from(parent.context).inflate(R.layout.library_sermon_item, parent, false)
        return SermonListAdapter.ItemViewHolder(view)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 1) {
            (holder as SermonListAdapter.ItemViewHolderHeader).title.text = "Sermon Notes"
            holder.subtitle.text = "Review past sermon outlines"
            return
        }
        val vh = holder as SermonListAdapter.ItemViewHolder
        // Skips the header: adapter position 1 reads dataSet[0], and position 3 reads dataSet[2].
        val item = dataSet[position - 1]
        vh.sermonTitle.text = item.title
        vh.sermonSubtitle.text = item.series
        vh.sermonDate.text = item.date
        // Listeners are set again on every bind, so a recycled holder always acts on the item it
        // currently shows.
        vh.sermonItem.setOnLongClickListener {
            deleteDialogListener(item)
            // Returning true consumes the long press, so the plain click listener does not also
            // run for it.
            true
        }
        vh.sermonItem.setOnClickListener {
            // Briefly disable the item to ignore repeated taps.
            vh.sermonItem.isClickable = false
            clickListener?.invoke(item)
            // Clickability returns after 250 ms, so taps within that window are dropped; when
            // clickListener is null a tap only toggles clickability.
            vh.sermonItem.postDelayed({ vh.sermonItem.isClickable = true }, 250)
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty dataSet still shows the header alone.
        return dataSet.size + 1
    }
}
