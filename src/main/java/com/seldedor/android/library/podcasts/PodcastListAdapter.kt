/*
 * Shows one podcast's episodes in a RecyclerView, with a header row on top. Position 0 is the
 * header, showing the show's cover art and intro text, and every later position maps to the
 * episode at index position minus one. Each episode row reads how much has been listened to from a
 * SharedPreferences file keyed by podcast identifier and episode id. Tapping a row works only when
 * a data connection is available: it stores the row's position in that same file and passes the
 * episode to the optional click listener.
 */
package com.seldedor.android.library.podcasts

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.seldedor.android.R
import com.seldedor.android.SCCommon
import com.seldedor.android.library.podcasts.data.PodcastItem

import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * podcastIdentifier builds the cover drawable name, picks the intro text and prefixes every
 * per-episode preferences file name; dataSet holds only episodes, since the header takes no entry.
 */
class PodcastListAdapter(
    private var podcastIdentifier: String?,
    private var dataSet: List<PodcastItem>,
    private val clickListener: (( PodcastItem) -> Unit)? = null
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the header's views: a sharp cover, a blurred copy of the same cover behind it, and the
     * intro text.
     */
    class ItemViewHolderHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var foregroundImage: ImageView = itemView.findViewById(R.id.podcastForegroundImage)
        var backgroundImage: ImageView = itemView.findViewById(R.id.podcastBackgroundImage)
        var introBlurb: TextView = itemView.findViewById(R.id.podcastIntroBlurb)
    }

    /**
     * Holds one episode row's views: title, date, listening-progress bar and play icon.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleLabel: TextView = itemView.findViewById(R.id.titleLabel)
        var metaLabel: TextView = itemView.findViewById(R.id.metaLabel)

        var progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        var icon: ImageView = itemView.findViewById(R.id.icon)
    }

    /**
     * Any view type other than TYPE_HEADER inflates the episode layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == TYPE_HEADER) {
            viewHolder = ItemViewHolderHeader(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.library_podcast_list_header, parent, false)
            )
        }
        else {
            viewHolder = ItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.library_podcast_list_item, parent, false)
            )
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_HEADER -> {
                val vh = holder as ItemViewHolderHeader

                // The cover is center-cropped first and then given 40-pixel rounded corners.
                val requestOptions = RequestOptions()
                    .transform(
                        CenterCrop(), // scales the image
                        RoundedCorners(40)
                    )

                // The drawable is looked up by name, so identifier "x" loads img_x_cover;
                // getIdentifier returns 0 when no such drawable exists.
                val requestManager = Glide.with( vh.foregroundImage.context )
                requestManager.load(
                    vh.foregroundImage.context?.resources?.getIdentifier(
                        "img_${podcastIdentifier}_cover",
                        "drawable",
                        vh.foregroundImage.context?.packageName
                    )
                )
                .apply(requestOptions)
                .into(vh.foregroundImage)

                // IMG -- BACKGROUND
                Glide.with(vh.backgroundImage.context)
                    .load(
                        vh.backgroundImage.context?.resources?.getIdentifier(
                            "img_${podcastIdentifier}_cover",
                            "drawable",
                            vh.backgroundImage.context?.packageName
                        )
                    )
                    .apply(
                        RequestOptions.bitmapTransform(
                            BlurTransformation(25, 10),
                        )
                    )
                    .into(vh.backgroundImage)

                // An identifier that matches neither known show gets the error message in place of
                // an intro.
                vh.introBlurb.setText(
                    if (podcastIdentifier == "cultivate") "Real conversations about what God’s word has to say and what it looks like for us—REAL women—to cultivate it into our everyday lives."
                    else if (podcastIdentifier == "debrief") "Pastor Sam Carter offers real answers to tough questions."
                    else "An error has occurred, please restart your app and try again."
                )
            }

            TYPE_ITEM -> {

                // Skips the header slot: with 3 episodes, position 3 binds dataSet[2].
                val podcastItem = dataSet[position - 1]
                val vh = holder as ItemViewHolder

                // Color and icon are reset on every bind because a recycled row may still show the
                // grey look of a finished episode.
                val typedValue = TypedValue()
                vh.titleLabel.context.theme.resolveAttribute(R.attr.textColor, typedValue, true)
                vh.titleLabel.setTextColor(typedValue.data)
                vh.icon.setImageResource( R.drawable.ic_play_circle_filled_blue )
                vh.titleLabel.text = podcastItem.title
                vh.metaLabel.text = "${SCCommon.formatDate( podcastItem.publishedDate )}"

                // One preferences file per episode: identifier "debrief" and id 42 give
                // "DebriefCurrentPos-42".
                val sharedPreferences = vh.titleLabel.context.getSharedPreferences(
                    "${podcastIdentifier?.replaceFirstChar { it.titlecase() }}CurrentPos-${podcastItem.id}",
                    Context.MODE_PRIVATE
                )

                // Both branches set the progress bar's visibility, so a recycled row never keeps
                // the previous episode's bar.
                if (sharedPreferences.contains("progressPercentage")) {
                    // get percentage listened
                    val progressPercentage = sharedPreferences.getInt("progressPercentage", 0)
                    // At 95 percent or more the episode counts as finished, so 96 greys the row
                    // and hides the bar, while 50 shows the bar at 50.
                    if (progressPercentage >= 95) {
                        vh.progressBar.visibility = View.GONE
                        vh.titleLabel.setTextColor(Color.parseColor("#CCCCCC"))
                        vh.icon.setImageResource( R.drawable.ic_play_circle_filled_grey )
                    }
                    else
                    {
                        vh.progressBar.setProgress(progressPercentage)
                        vh.progressBar.visibility = View.VISIBLE
                    }
                }
                else
                {
                    vh.progressBar.setProgress(0)
                    vh.progressBar.visibility = View.GONE
                }

                // The listener captures this bind's position and preferences file.
                vh.itemView.setOnClickListener {

                    if ( SCCommon.isDataConnectionAvailable( vh.titleLabel.context ) ) {
                        // Clicks are blocked briefly so a quick double tap does not call the
                        // listener twice.
                        vh.itemView.isClickable = false
                        with (sharedPreferences.edit()) {
                            // Saved in the same per-episode file as the progress value.
                            putInt("viewPosition", position)
                            apply()
                        }
                        // notify listener
                        clickListener?.invoke( podcastItem )
                        // re-enable clicks after a short delay
                        vh.itemView.postDelayed({
                            vh.itemView.isClickable = true
                        },250 )
                    }
                    else
                    {
                        // With no connection, nothing is saved and the listener is not called.
                        Toast.makeText(
                            vh.titleLabel.context,
                            "Please check your network connection then try again!",
                            Toast.LENGTH_SHORT
                        ).show()
                    } // if connection
                } // view item on click

            } // type item holder type
        } // when
    } // binder

    /**
     * One extra row for the header.
     */
    override fun getItemCount(): Int {
        return dataSet.size + 1
    }

    /**
     * Only position 0 is the header.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_ITEM
    }

    companion object {
        /**
         * These two values only need to differ from each other; getItemViewType and
         * onBindViewHolder match on them.
         */
        private const val TYPE_HEADER = 1 // Declaring Variable to Understand which View is being worked on
        // IF the view under inflation and population is header or Item
        private const val TYPE_ITEM = 2
    }

}
