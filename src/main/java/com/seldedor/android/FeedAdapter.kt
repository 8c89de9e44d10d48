/*
 * Turns an array of FeedItem records into feed cards for a RecyclerView. Each card can show a hero
 * image, a location or personalization tag, a title, a body and an action button.
 * onCreateViewHolder inflates the card layout and stores its child views in ItemViewHolder.
 * onBindViewHolder then sets visibility, text, padding and click handlers for one position, using
 * screen metrics from SCCommon and the location filter from SCUser2.settings. Images load through
 * the injected Glide RequestManager, and onViewRecycled clears that request so a reused view does
 * not show a stale image.
 */
package com.seldedor.android

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import java.util.HashMap

class FeedAdapter(private val glide: RequestManager, private var mDataset: Array<FeedItem>) : RecyclerView.Adapter<FeedAdapter.ItemViewHolder>() {
	/**
	 * Total horizontal card margin in dp, taken off the screen width to get the image's drawn
	 * width after multiplying by SCCommon.pixelRatio.
	 */
	private val cardHorizontalMarginDp = 20
	/**
	 * Looks up the card's five child views once per inflated layout, so binding does not repeat
	 * the findViewById calls.
	 */
	class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		var locationId: TextView
		var mTitleTextView: TextView
		var mBodyTextView: TextView
		var mImageView: ImageView
		var mButton: Button
		init {
			locationId = itemView.findViewById(R.id.locationId)
			mTitleTextView = itemView.findViewById(R.id.titleTextView)
			mBodyTextView = itemView.findViewById(R.id.bodyTextView)
			mImageView = itemView.findViewById(R.id.imageView)
			mButton = itemView.findViewById(R.id.actionButton)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.feed_item, parent, false)
		return ItemViewHolder(view)
	}

	/**
	 * Both branches of each check set the view's state because holders are reused, so anything
	 * left unset would keep the previous item's value.
	 */
	override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
		val item = mDataset[position]
		//Show the hero image if one is specified
		if(item.imgUrl != null && item.imgWidth != null && item.imgHeight != null) {
			holder.mImageView.visibility = View.VISIBLE
			// Sets top padding to zero so the hero image sits against the card's top edge.
			holder.itemView.setPadding(holder.itemView.paddingLeft,
				0,
				holder.itemView.paddingRight,
				holder.itemView.paddingBottom)
			// Height comes from the aspect ratio so the image keeps its shape across the card
			// width: a 1200x600 image gives ratio 2.0, and with a 1080 px screen and pixelRatio 3
			// the width is 1080 - 60 = 1020 and the height is 510.
			val imageRatio = item.imgWidth!!.toFloat() / item.imgHeight!!.toFloat()
			val imageViewWidth = SCCommon.screenWidth.toFloat() - cardHorizontalMarginDp * SCCommon.pixelRatio
			holder.mImageView.layoutParams.height = (imageViewWidth / imageRatio).toInt()

			// Tags are picked in priority order: a campus match first, then markers, then gender,
			// age or parent filters, then loggedIn, and only the first match applies.
			if (item.filters?.campuses != null && item.filters?.campuses?.isNotEmpty() == true && item.filters?.campuses?.contains(SCUser2.settings.homefeedLocationFilter) == true) {
				holder.locationId.visibility = View.VISIBLE
				holder.locationId.text = "📍 ${SCCommon.campusMap[SCUser2.settings.homefeedLocationFilter]}"
			} else if (item.filters?.markers != null) {
				holder.locationId.visibility = View.VISIBLE
				holder.locationId.text =  "👏 From your Growth Path"
			}
			else if (item.filters?.gender != null || item.filters?.ageRanges != null || item.filters?.forParents != null) {
				holder.locationId.visibility = View.VISIBLE
				holder.locationId.text =  "👏 Personalized for you"
			}
			else if (item.filters?.loggedIn != null) {
				holder.locationId.visibility = View.VISIBLE
				holder.locationId.text = "👏 Personalized for you"
			} else {
				holder.locationId.visibility = View.GONE
			}


			// Rounds only the top-left and top-right corners by 20 px, so the image follows the
			// card's top.
			val glideOptions = RequestOptions()
				.centerInside()
				.transform(CenterInside(), GranularRoundedCorners(20f, 20f, 0f, 0f))

			glide
				.load(item.imgUrl)
				.transition(DrawableTransitionOptions.withCrossFade())
				.apply(glideOptions)
				.into(holder.mImageView)


			// A tap on the image opens a share chooser, with the title as subject and webUrl as
			// text, and does nothing when webUrl is null or empty.
			holder.mImageView.setOnClickListener {
				//Share
				if (item.webUrl != null && item.webUrl!!.isNotEmpty()) {
					val shareIntent = Intent(Intent.ACTION_SEND)
					shareIntent.type = "text/plain"
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, item.title)
					shareIntent.putExtra(Intent.EXTRA_TEXT, item.webUrl)
					holder.mButton.context.startActivity(Intent.createChooser(shareIntent,"Share"))
					SCAnalytics.logEvent("Homefeed - Shared Post")
				}
			}


		} else {
			//No image, so hide it
			holder.mImageView.visibility = View.GONE
			// With no image, the top padding is set back to SCCommon.px(8).
			holder.itemView.setPadding(holder.itemView.paddingLeft,
				SCCommon.px(8),
				holder.itemView.paddingRight,
				holder.itemView.paddingBottom)
			// Removes the share listener a recycled view may still hold from an earlier item.
			holder.mImageView.setOnClickListener(null)
			holder.locationId.visibility = View.GONE
		}

		if (item.showTitle) {
			holder.mTitleTextView.text = item.title
			holder.mTitleTextView.visibility = View.VISIBLE
		} else {
			holder.mTitleTextView.visibility = View.GONE
		}

		// Hides the body when content is null or empty, and trims it when shown.
		if (item.content != null && item.content != "") {
			holder.mBodyTextView.text = item.content!!.trim()
			holder.mBodyTextView.visibility = View.VISIBLE

		} else {
			holder.mBodyTextView.visibility = View.GONE
		}

		// Adds a top gap to the body only when it follows the image directly with no title
		// between.
		if (holder.mImageView.visibility == View.VISIBLE && !item.showTitle && holder.mBodyTextView.visibility == View.VISIBLE) {
			holder.mBodyTextView.setPadding(0,SCCommon.px(16),0, 0)
		} else {
			holder.mBodyTextView.setPadding(0,0,0, 0)
		}


		// Shows the button only when both its text and its URL are present.
		if(item.buttonText != null && item.buttonUrl != null) {
			holder.mButton.text = item.buttonText
			holder.mButton.setOnClickListener { v ->

				//Open the in-app webview if there's htmlContent
				if (item.htmlContent != null) {
					// When htmlContent is present, the in-app WebViewActivity opens with html,
					// shareTitle and shareUrl extras, and buttonUrl is not used.
					val intent = Intent(holder.mButton.context, WebViewActivity::class.java)
					// The hero image, if any, is prepended to the HTML so the web view shows it above
					// the content.
					intent.putExtra("html", (item.imgUrl?.let { "<img src=\"$it\"> " } ?: "") + item.htmlContent!!)
					intent.putExtra("shareTitle",item.title)
					intent.putExtra("shareUrl",item.webUrl)
					val analyticsProperties = HashMap<String,String>()
					analyticsProperties["Share URL"] = item.webUrl.toString()
					SCAnalytics.logEvent("Homefeed - Pressed Button", analyticsProperties)
					holder.mButton.context.startActivity(intent)
				}
				else {
					//Attempt to open native browser
					val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.buttonUrl))
					// The analytics event is logged before startActivity, so it is recorded even
					// when no app can open the URL and the toast shows.
					try {
						val analyticsProperties = HashMap<String,String>()
						analyticsProperties["Share URL"] = item.buttonUrl.toString()
						SCAnalytics.logEvent("Homefeed - Pressed Button", analyticsProperties)
						holder.mButton.context.startActivity(intent)
					} catch (exception: ActivityNotFoundException) {
						Toast.makeText(v.context,"😣 You don't have an app installed to open that",Toast.LENGTH_SHORT).show()

					}
				}
			}
			holder.mButton.visibility = View.VISIBLE
		} else {
			holder.mButton.visibility = View.GONE
		}

		// When the image is the only visible part, the bottom padding drops to zero so the image
		// reaches the card's bottom edge.
		if (holder.mImageView.visibility == View.VISIBLE && holder.mTitleTextView.visibility == View.GONE && holder.mBodyTextView.visibility == View.GONE && holder.mButton.visibility == View.GONE) {
			holder.itemView.setPadding(holder.itemView.paddingLeft, holder.itemView.paddingTop, holder.itemView.paddingRight, 0)
		}
		else {
			//If there is any text, then add the normal padding
			holder.itemView.setPadding(holder.itemView.paddingLeft, holder.itemView.paddingTop, holder.itemView.paddingRight, SCCommon.px(8))
		}

		// A card with only an image and a button gets a top margin on the button to separate it
		// from the image.
		if (holder.mImageView.visibility == View.VISIBLE && holder.mTitleTextView.visibility == View.GONE && holder.mBodyTextView.visibility == View.GONE  && holder.mButton.visibility == View.VISIBLE) {
			val params = holder.mButton.layoutParams as ViewGroup.MarginLayoutParams
			params.topMargin = SCCommon.px(10)
		}
		else {
			val params = holder.mButton.layoutParams as ViewGroup.MarginLayoutParams
			params.topMargin = SCCommon.px(0)
		}




	}

	override fun getItemCount(): Int {
		return mDataset.size
	}

	override fun onViewRecycled(holder: ItemViewHolder) {
		// Cancels any pending load and frees the image before the view is reused.
		glide.clear(holder.mImageView)
		super.onViewRecycled(holder)
	}
}
