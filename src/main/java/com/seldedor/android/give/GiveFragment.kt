/*
 * Shows the giving screen: a featured giving post, the signed-in user's recent payments, recurring
 * gifts and pledge progress, plus a picker for downloading a yearly statement PDF. The view is
 * built in onViewCreated, and the data is fetched on every onResume. A logged-out or offline state
 * hides the account sections instead of loading them. A ReloadProfileEvent arrives only between
 * onStart and onStop, and detaches and reattaches this fragment, so the view is rebuilt and
 * onResume fetches everything again. Pull-to-refresh reloads the screen by posting that same
 * event.
 */
package com.seldedor.android.give

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seldedor.android.Failure
import com.seldedor.android.R
import com.seldedor.android.SCApi
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser2
import com.seldedor.android.Success
import com.seldedor.android.WebViewActivity
import com.seldedor.android.databinding.BottomSheetDialogContainerBinding
import com.seldedor.android.databinding.BottomSheetDialogItemBinding
import com.seldedor.android.databinding.BottomSheetDialogTitleItemBinding
import com.seldedor.android.databinding.GiveFragmentBinding
import com.seldedor.android.databinding.GiveHistoryItemBinding
import com.seldedor.android.databinding.GiveRecurringItemBinding
import com.seldedor.android.events.EventSender
import com.seldedor.android.events.ReloadProfileEvent
import com.seldedor.android.give.data.GivePaymentDetails
import com.seldedor.android.give.data.GivePledgeDetails
import com.seldedor.android.give.data.GivePostApiResponse
import com.seldedor.android.give.data.GivePostItem
import com.seldedor.android.give.data.GiveSubscriptionDetails
import com.seldedor.android.give.data.GiveSubscriptionStatus
import com.seldedor.android.give.setup.GiveRecurringEditActivity
import com.seldedor.android.more.LoginActivity
import kotlinx.serialization.decodeFromString
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

class GiveFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; viewBinding throws
     * outside that window because of the non-null assertion.
     */
    private var _binding: GiveFragmentBinding? = null
    private val viewBinding: GiveFragmentBinding
        get() = _binding!!

    /**
     * Checkpoint name stored in the user's settings, so that the card removal in onViewCreated
     * runs once per saved settings.
     */
    private val cardsConvertedCheckpoint = "cardsConverted"
    /**
     * Last payment and subscription lists received from getGiveDetails, assigned in onResume just
     * before they are drawn.
     */
    private var historyItems: List<GivePaymentDetails>? = null
    private var recurringItems: List<GiveSubscriptionDetails>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding is inflated without attaching to the container, because the fragment manager
        // adds the returned root itself.
        _binding = GiveFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One-time migration: saved cards are removed and the checkpoint flag is recorded. The
        // flag is persisted only when a context is available; otherwise it stays in memory and the
        // removal can run again on the next launch.
        if(!SCUser2.settings.checkpointFlags.contains(cardsConvertedCheckpoint)) {
            Log.d("GIVING", "Cards Cleared \uD83D\uDEA8")
            SCUser2.removeAllCards()

            SCUser2.settings.checkpointFlags.add(cardsConvertedCheckpoint)

            context?.let {
                SCUser2.save(it)
            }
        }

        // Reloading goes through the event bus rather than a direct call, so this fragment
        // rebuilds itself in profileReloadListener. The spinner is cleared at once instead of
        // waiting for the new data.
        viewBinding.refreshLayout.setOnRefreshListener {
            EventBus.getDefault().post(ReloadProfileEvent(EventSender.REFRESH))
            viewBinding.refreshLayout.isRefreshing = false
        }

        viewBinding.floatingActionButton.setOnClickListener {
            startActivity(Intent(activity, GiveNowActivity::class.java))
        }

        viewBinding.titleBlock.actionButton.setOnClickListener {
            startActivity(Intent(activity, GiveNowActivity::class.java))
        }

        viewBinding.titleBlock.loginActionButton.setOnClickListener {
            val loginIntent =
                Intent(context, LoginActivity::class.java).apply {
                    putExtra("bypassGrowthPath", true)
                }
            startActivity(loginIntent)
        }

        // bottom dialog creation

        val giveStatementDialog = context?.let { BottomSheetDialog(it, R.style.CustomBottomSheetDialogTheme) }

        // The dialog content is inflated even when the dialog itself is null because there is no
        // context; in that case the statement row's click does nothing.
        val giveStatementDialogBinding = BottomSheetDialogContainerBinding.inflate(layoutInflater, viewBinding.giveFragment, false)
        giveStatementDialogBinding.buttonContainer.removeAllViews()
        // Generate every year from the current one back to 1997
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        // The array size makes the list run from the current year down to 1997 inclusive. For a
        // current year Y there are Y - 1996 entries, with index i holding Y - i.
        val pastStatementYears = IntArray(currentYear - 1996)
        for (i in pastStatementYears.indices) {
            pastStatementYears[i] = currentYear - i
        }

        giveStatementDialogBinding.root.let {
            val titleItem = BottomSheetDialogTitleItemBinding.inflate(layoutInflater, it, false)
            titleItem.title.text = "Choose a Statement Year"
            titleItem.subtitle.text = "Note that some years may not be available depending on your giving history"

            giveStatementDialogBinding.buttonContainer.addView(titleItem.root)

            for (year in pastStatementYears) {
                val item = BottomSheetDialogItemBinding.inflate(layoutInflater, it, false)
                item.dialogItemIcon.visibility = View.GONE
                item.dialogItemText.text = year.toString()

                // Each row captures its own year, and the handler dismisses the shared dialog
                // before requesting that year's statement.
                item.root.setOnClickListener {
                    handleGivingStatementDownload(giveStatementDialog, year.toString())
                }

                giveStatementDialogBinding.buttonContainer.addView(item.root)
            }

        }

        giveStatementDialog?.setContentView(giveStatementDialogBinding.root)

        viewBinding.giveStatementContent.root.setOnClickListener {
            giveStatementDialog?.show()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means reload events are delivered
        // only while the fragment is started. Events posted while it is stopped are not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including after the detach and reattach in profileReloadListener,
        // so this is where all screen data is refreshed.
        if(SCCommon.isDataConnectionAvailable(requireContext())) {
            viewBinding.titleBlock.connectionBlurb.visibility = View.GONE
            viewBinding.floatingActionButton.visibility = View.VISIBLE

            "https://church.example/app-posts-by-group/giving/".httpGet().responseJson { _, _, result ->
                result.success {
                    Log.d("Success", "Grabbed giving posts")
                    try {
                        val givePosts =
                            SCCommon.jsonFormat.decodeFromString<GivePostApiResponse>(it.content)
                        populateGivingPosts(givePosts.postItems)
                    } catch (e: Exception) {
                        Log.d("Error", "⚠️ Giving posts did not parse correctly, $e")
                    }
                }
                result.failure {
                    Log.d("Error", "Error grabbing giving posts, $it")
                }
            }

            // A blank or missing API token counts as logged out even when loginStatus says
            // otherwise. The account sections are hidden and the login prompt is shown instead.
            if (SCUser2.settings.scApiToken.isNullOrBlank() || SCUser2.settings.loginStatus == SCUser2.LoginStatus.LOGGED_OUT) {
                viewBinding.titleBlock.giveLoginBlock.visibility = View.VISIBLE
                viewBinding.upgradeBlurb.root.visibility = View.VISIBLE
                viewBinding.titleBlock.giveNowBlock.visibility = View.GONE

                viewBinding.floatingActionButton.visibility = View.INVISIBLE
                viewBinding.giveHistoryContent.root.visibility = View.GONE
                viewBinding.giveRecurringItems.root.visibility = View.GONE
                viewBinding.momentumProgress.root.visibility = View.GONE
            }
            else {
                viewBinding.titleBlock.giveLoginBlock.visibility = View.GONE
                viewBinding.upgradeBlurb.root.visibility = View.GONE
                viewBinding.titleBlock.giveNowBlock.visibility = View.VISIBLE

                // History and recurring sections are redrawn from one response. The pledge card
                // appears only when a pledge with the matching id is present, so it stays hidden
                // when there is none.
                SCApi.getGiveDetails { result ->
                    if (result is Success) {
                        Log.d("Profile", "Give Details Successfully Grabbed")

                        historyItems = result.value.payments
                        populateGivingHistory(result.value.payments)

                        recurringItems = result.value.subscriptions
                        showRecurringItems(result.value.subscriptions)

                        val pledges = result.value.pledges.filter {
                            // Momentum Pledge ::
                            it.id == "c7fc923b0367"
                        }

                        if(pledges.isNotEmpty()) {
                            populateMomentumProgress(pledges)
                        }

                    } else {
                        Log.d("Error", "⚠️ Error getting giving details: ${(result as Failure).error.details}")
                    }
                }
            }
        }
        else {
            // With no connection, every data section is hidden and only the connection notice is
            // shown, whatever the login state.
            viewBinding.titleBlock.giveNowBlock.visibility = View.GONE
            viewBinding.floatingActionButton.visibility = View.GONE
            viewBinding.giveRecurringItems.root.visibility = View.GONE
            viewBinding.giveHistoryContent.root.visibility = View.GONE
            viewBinding.momentumProgress.root.visibility = View.GONE

            viewBinding.titleBlock.connectionBlurb.visibility = View.VISIBLE

            Toast.makeText(context, "Please check your network connection then try again!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the binding releases the view hierarchy. viewBinding must not be used after
        // this point.
        _binding = null
    }

    private fun handleGivingStatementDownload(
        dialog: BottomSheetDialog?,
        year: String
    ) {
        // The picker is closed before the request, so it is not left open while the download runs.
        dialog?.dismiss()

        try {
            // The application context is used for the API call, the cache directory and the
            // FileProvider lookup. If the activity is gone, nothing is requested.
            activity?.applicationContext?.let { context ->
                SCApi.getGivingStatement(
                    context,
                    year
                ) { result ->
                    if (result.downloadSuccessful) {
                        // The URI is built for the fixed file name in cacheDir, so each downloaded
                        // statement replaces the previous one. The file_provider_authority string
                        // must match the FileProvider declared for the app, or getUriForFile
                        // throws.
                        val path = File(context.cacheDir, "giving_statement.pdf")
                        val uri = FileProvider.getUriForFile(
                            context,
                            getString(R.string.file_provider_authority),
                            path
                        )

                        // The read-URI grant lets the chosen viewer open the FileProvider URI for
                        // giving_statement.pdf in cacheDir, where SCApi wrote it. Setting clipData
                        // as well carries the grant through the chooser to the selected app.
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            setDataAndType(uri, "application/pdf")
                            clipData = ClipData.newRawUri("", uri)
                        }
                        startActivity(
                            Intent.createChooser(
                                intent,
                                "Select an app to view the Giving Statement PDF."
                            )
                        )
                    } else {
                        // A failed download is reported to the user as having no giving for that
                        // year, whatever errorMessage holds; the message itself is only logged.
                        Log.d("Statement Error", result.errorMessage.toString())
                        Toast.makeText(
                            activity,
                            "No giving recorded for that year.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        } catch (e: Exception) {
            // Catches exceptions thrown while starting the request, and shows a generic error
            // toast.
            Log.d("Statement Error", "$e}")
            Toast.makeText(
                activity,
                "Something went wrong, please try again later or contact us at support@church.example",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    @Subscribe
    fun profileReloadListener(event: ReloadProfileEvent) {
        Log.d("Reload", "Give: ${event.sender} ✅")
        // Events sent by SOUVENIR are ignored. Any other sender makes the fragment find itself by
        // its own tag, then detach and reattach, which destroys and recreates its view and
        // triggers a fresh onResume load.
        if(event.sender != EventSender.SOUVENIR) {
            val fragment = parentFragmentManager.findFragmentByTag(tag)
            if (fragment != null) {
                parentFragmentManager.beginTransaction().detach(fragment).commit()
            }
            if (fragment != null) {
                parentFragmentManager.beginTransaction().attach(fragment).commit()
            }
        }
    }

    fun populateGivingPosts(postItems: List<GivePostItem>) {
        if (postItems.isNotEmpty()) {
            // Only the first post is shown. An empty list leaves the post card untouched.
            val item = postItems[0]

            Glide.with(this)
                .load(item.imageUrl)
                .apply(
                    RequestOptions()
                        .transform(CenterCrop(), RoundedCorners(30))
                )
                .into(viewBinding.titleBlock.postItem.postImage)

            viewBinding.titleBlock.postItem.postTitle.text = item.postTitle

            viewBinding.titleBlock.postItem.root.setOnClickListener {
                val viewPost =
                    Intent(context, WebViewActivity::class.java).apply {
                        // The web view receives HTML with the post image placed before the post
                        // body, sized from the post's own width and height, together with the
                        // title and URL used for sharing.
                        putExtra(
                            "html",
                            "<img width='${item.imageWidth}'\n" +
                                    "height='${item.imageHeight}'\n" +
                                    "src='${item.imageUrl}'> ${item.htmlContent}"
                        )
                        putExtra("shareTitle", item.postTitle)
                        putExtra("shareUrl", item.postUrl)
                    }
                context?.startActivity(viewPost)
            }

            viewBinding.titleBlock.postItem.root.visibility = View.VISIBLE
        }
    }

    private fun populateMomentumProgress(pledges: List<GivePledgeDetails>) {
        viewBinding.momentumProgress.root.visibility = View.VISIBLE

        Glide.with(this)
            .load(R.drawable.img_momentum_bg)
            .apply(
                RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(30))
            )
            .into(viewBinding.momentumProgress.momentumBackground)

        // Only the first matching pledge is displayed. Progress is the given share as a whole
        // percent, truncated. For example, 250 given of 1000 pledged sets 25 and reads
        // "$250/$1,000", with both amounts rounded to whole dollars and grouped in US format.
        val pledge = pledges[0]
        viewBinding.momentumProgress.momentumProgressBar.progress =
            ((pledge.amountGiven / pledge.amountPledged) * 100).toInt()
        viewBinding.momentumProgress.momentumProgressText.text =
            "$" + NumberFormat.getNumberInstance(Locale.US)
                .format(pledge.amountGiven.roundToInt()) + "/$" +
                    NumberFormat.getNumberInstance(Locale.US)
                        .format(pledge.amountPledged.roundToInt())
    }

    private fun showRecurringItems(subscriptions: List<GiveSubscriptionDetails>) {

        if (subscriptions.isNotEmpty()) {
            // Old rows are cleared first so that repeated resumes do not duplicate the list.
            viewBinding.giveRecurringItems.giveRecurringItemsLayout.removeAllViews()
            viewBinding.giveRecurringItems.root.visibility = View.VISIBLE

            for (subscription in subscriptions) {

                val item =
                    GiveRecurringItemBinding.inflate(
                        layoutInflater,
                        viewBinding.giveRecurringItems.giveRecurringItemsLayout,
                        false
                    )

                val dec = DecimalFormat("0.00")
                // The interval's first letter is title-cased and "ly" is appended: "week" becomes
                // "Weekly" and "month" becomes "Monthly". An empty interval becomes just "ly".
                var period = subscription.interval

                if(period.isNotEmpty()) {
                    period = period[0].titlecase() + period.substring(1)
                }

                period += "ly"

                // A warning marker is appended to the fund name only for UNPAID or PAST_DUE
                // subscriptions.
                item.titleLabel.text = SCCommon.getGivingFundName(subscription.fundId) +
                        ( if (subscription.status == GiveSubscriptionStatus.UNPAID || subscription.status == GiveSubscriptionStatus.PAST_DUE) { " ⚠️" }
                            else {""} )

                // Weekly gifts name the weekday of the payment anchor. Other intervals take the
                // day of the month as two digits, e.g. "05" becomes 5, and pass it to
                // getDayOfMonthSuffix. Amounts are cents shown with two decimals, so 2550 becomes
                // "$25.50".
                if(subscription.interval == "week") {
                    item.amountDonated.text =
                        "$" + dec.format(subscription.amountCents / 100.0f) + " - $period on ${SCCommon.formatDate(subscription.paymentAnchor,"EEEE")}"
                } else {
                    item.amountDonated.text =
                        "$" + dec.format(subscription.amountCents / 100.0f) + " - $period on the ${SCCommon.getDayOfMonthSuffix(
                            SCCommon.formatDate(subscription.paymentAnchor, "dd").toInt()
                        )}"
                }


                item.root.setOnClickListener { _ ->
                    val intent =
                        Intent(activity, GiveRecurringEditActivity::class.java).apply {
                            // The whole subscription is passed as an extra, so
                            // GiveRecurringEditActivity opens with that item's details.
                            putExtra("recurringItem", subscription)
                        }
                    startActivity(intent)
                }

                viewBinding.giveRecurringItems.giveRecurringItemsLayout.addView(item.root)
            }
        }
        else {
            viewBinding.giveRecurringItems.root.visibility = View.GONE
        }
    }

    private fun populateGivingHistory(payments: List<GivePaymentDetails>) {

        if (payments.isNotEmpty()) {
            // Previous rows are removed before redrawing, and at most the first 10 payments in the
            // order received are drawn.
            viewBinding.giveHistoryContent.giveHistoryItems.removeAllViews()

            viewBinding.giveHistoryContent.root.visibility = View.VISIBLE

            // Only show the first 10 items
            for (payment in payments.take(10)) {
                val item =
                    GiveHistoryItemBinding.inflate(
                        layoutInflater,
                        viewBinding.giveHistoryContent.giveHistoryItems,
                        false
                    )

                val dec = DecimalFormat("0.00")

                item.titleLabel.text = payment.description
                item.metaLabel.text = "${SCCommon.formatDate(payment.date)} via ${payment.origin}"
                item.amountDonatedText.text = "$" + dec.format(payment.amountCents / 100.0f)

                // Only rows with a receipt URL respond to clicks and open it with ACTION_VIEW.
                // Rows without one hide the receipt icon and have no click handler.
                if (!payment.receiptUrl.isNullOrBlank()) {
                    val link = payment.receiptUrl
                    item.root.setOnClickListener {
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        startActivity(intent)
                    }
                } else {
                    item.receiptIcon.visibility = View.GONE
                }

                viewBinding.giveHistoryContent.giveHistoryItems.addView(item.root)
            }
        } else {
            // With no payments, the upgrade notice is shown and the history card's visibility is
            // left as it was.
            viewBinding.upgradeBlurb.root.visibility = View.VISIBLE
        }
    }

}
