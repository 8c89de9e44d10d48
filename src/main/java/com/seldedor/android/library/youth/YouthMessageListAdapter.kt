/*
 * Feeds a RecyclerView with one fixed header row followed by one row per YouthMessage.
 * getItemViewType marks position 0 as type 1 and all others as type 2. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it, shifting the position down by one to index
 * dataSet. Message rows load their image through Glide, cropped and rounded, and pass taps to the
 * optional click listener.
 */
package com.seldedor.android.library.youth

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.seldedor.android.R
import com.seldedor.android.library.youth.data.YouthMessage

/**
 * dataSet is only read here and never replaced, so the activity shows new data by attaching a new
 * adapter.
 */
class YouthMessageListAdapter(
    private var dataSet: List<YouthMessage>,
    private val clickListener: ((youthMessageItem: YouthMessage) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ItemViewHolderHeader(itemView: View): RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.title)
        var subtitle: TextView = itemView.findViewById(R.id.subtitle)
    }

    class ItemViewHolderMessageItem(itemView: View): RecyclerView.ViewHolder(itemView) {
        var wrapper: RelativeLayout = itemView.findViewById(R.id.messageItemWrapper)
        var title: TextView = itemView.findViewById(R.id.messageTitle)
        var subtitle: TextView = itemView.findViewById(R.id.messageSubtitle)
        var image: ImageView = itemView.findViewById(R.id.messageImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            // Only viewType 1 gets the header layout; any other value, including 2, gets a message
            // row.
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.library_see_all_header_item, parent, false)
                ItemViewHolderHeader(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.library_video_message_item, parent, false)
                ItemViewHolderMessageItem(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 1) {
            // This cast holds because getItemViewType and onCreateViewHolder both tie type 1 to
            // ItemViewHolderHeader.
            val viewHolderHeader = holder as ItemViewHolderHeader
            viewHolderHeader.title.text = "Youth Messages"
            viewHolderHeader.subtitle.text = "Check out what's happening with Northgate Fellowship Youth"
        } else {
            val viewHolderMessageItem = holder as ItemViewHolderMessageItem

            // CenterCrop runs first so the image fills the view, then its corners are rounded with
            // a radius of 20 pixels.
            val requestOptions = RequestOptions()
                .transform(CenterCrop(), RoundedCorners(20))

            // Position 0 is the header, so adapter position 3 maps to dataSet[2].
            val message = dataSet[position-1]

            viewHolderMessageItem.title.text = message.title
            viewHolderMessageItem.subtitle.text = message.date

            Glide.with(viewHolderMessageItem.wrapper.context)
                .load(message.image)
                .apply(requestOptions)
                .into(viewHolderMessageItem.image)

            // The listener is reset on every bind, so a recycled row reports the message it
            // currently shows.
            viewHolderMessageItem.wrapper.setOnClickListener {
                if (clickListener != null) {
                    clickListener.invoke(message)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra because we have a "header" item plus the rest of the list
        return 1 + dataSet.size
    }

    /**
     * With an empty dataSet the count is 1, so only the header row appears.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            1
        } else {
            2
        }
    }
}
