/*
 * Binds a header row followed by sermon rows, with at most ten sermons. Position 0 has view type 1
 * and gets the header layout with fixed text. Every other position maps to dataSet[position - 1].
 * Each sermon row shows its title and date, loads its cover through Glide, and sends taps to the
 * optional clickListener.
 */
package com.seldedor.android.library.latestSermons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.seldedor.android.R
import com.seldedor.android.SermonOutlineInfo

class LatestSermonsListAdapter(
  private var dataSet: List<SermonOutlineInfo>,
  private val clickListener: ((SermonOutlineInfo) -> Unit)? = null
) : RecyclerView.Adapter<ViewHolder>() {

  /**
   * Only type 1 inflates the header layout; any other type inflates the sermon row layout.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when {
    viewType == 1 -> {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.library_see_all_header_item, parent, false)
      ItemViewHolderHeader(view)
    }
    else -> {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.library_video_message_item, parent, false)
      ItemViewHolderMessageItem(view)
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) = when {
    holder.itemViewType == 1 -> {
      with(holder as ItemViewHolderHeader) {
        title.text = "Latest Sermons"
        subtitle.text = "Watch the weekend service any time"
      }
    }
    else -> {
      with(holder as ItemViewHolderMessageItem) {
        // Glide applies the transforms in order: the cover is first center-cropped to the
        // ImageView, then its corners are rounded with a radius of 20 pixels.
        val requestOptions = RequestOptions().transform(CenterCrop(), RoundedCorners(20))
        // The header shifts indices by one: position 1 shows dataSet[0]. With the count capped at
        // 11, the last position, 10, reads dataSet[9].
        val message = dataSet[position - 1]
        title.text = message.title
        subtitle.text = message.date
        Glide.with(wrapper.context).load(message.cover).apply(requestOptions).into(image)
        // The listener is set again on every bind, so a recycled row reports its current sermon.
        // With a null clickListener, taps do nothing.
        wrapper.setOnClickListener { clickListener?.invoke(message) }
      }
    }
  }

  // One header row plus at most 10 sermons
  override fun getItemCount() = if (dataSet.size >= 10) 11 else dataSet.size + 1

  // Position 0 is the header (type 1), the rest are sermon items (type 2)
  override fun getItemViewType(position: Int) = if (position == 0) 1 else 2

  /**
   * This holder looks up its views once, when the row is inflated, and reuses them on every bind.
   */
  class ItemViewHolderHeader(itemView: View) : ViewHolder(itemView) {
    var title: TextView = itemView.findViewById(R.id.title)
    var subtitle: TextView = itemView.findViewById(R.id.subtitle)
  }

  class ItemViewHolderMessageItem(itemView: View) : ViewHolder(itemView) {
    var wrapper: RelativeLayout = itemView.findViewById(R.id.messageItemWrapper)
    var title: TextView = itemView.findViewById(R.id.messageTitle)
    var subtitle: TextView = itemView.findViewById(R.id.messageSubtitle)
    var image: ImageView = itemView.findViewById(R.id.messageImage)
  }
}
