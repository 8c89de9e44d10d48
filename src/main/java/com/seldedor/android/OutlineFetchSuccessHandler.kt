/*
 * Handles a successful outline response by decoding the JSON into the activity's outline item. It
 * shows the discussion guide video button and the intro text when their fields are not blank, and
 * it fills the call-to-action card. If parsing or binding fails, it logs the failure, shows the
 * error dialog for the id in the shared ref, and reports a non-fatal error. Either way, the source
 * HTML is rendered afterwards.
 */
package com.seldedor.android

import android.util.Log
import android.view.View
import com.github.kittinunf.fuel.json.FuelJson
import com.seldedor.android.util.BetterLinkMovementMethod
import kotlin.jvm.internal.Ref
import kotlinx.serialization.decodeFromString

class OutlineFetchSuccessHandler(private val activity: SermonOutlineActivityV2, private val outlineId: Ref.IntRef) : (FuelJson) -> Unit {


    override fun invoke(resultJson: FuelJson) {
        Log.d(activity.TAG, "Grabbed Outline")
        try {
            // If decoding throws, outlineItem keeps whatever it held before and the catch block
            // runs.
            activity.outlineItem = SCCommon.jsonFormat.decodeFromString(resultJson.content)
            if (!activity.outlineItem.groupOpenerHlsUrl.isNullOrBlank()) {
                activity.binding.discussionGuideWrapper.discussionGuideWatchVideo.visibility = View.VISIBLE
            }

            if (!activity.outlineItem.discussionQuestionsIntroHtml.isNullOrBlank()) {
                activity.binding.discussionGuideWrapper.discussionGuideIntroText.movementMethod = BetterLinkMovementMethod.getInstance()
                activity.binding.discussionGuideWrapper.discussionGuideIntroText.text =
                    SCCommon.fromHtml(activity, activity.outlineItem.discussionQuestionsIntroHtml!!)
                activity.binding.discussionGuideWrapper.discussionGuideIntroText.visibility = View.VISIBLE
            }

            activity.outlineItem.callToAction?.let { cta ->
                activity.binding.wrapUpButtons.ctaTitle.text = cta.heading
                // A blank subheading hides the description view instead of showing empty text.
                if (cta.subheading.isBlank()) {
                    activity.binding.wrapUpButtons.ctaDesc.visibility = View.GONE
                } else {
                    activity.binding.wrapUpButtons.ctaDesc.text = cta.subheading
                }

                // Button URLs without "give.example" get the blue background; others keep the default.
                if (!cta.button_url.contains("give.example")) {
                    activity.binding.wrapUpButtons.ctaButton.setBackgroundResource(R.drawable.btn_blue)
                }
                activity.binding.wrapUpButtons.ctaButton.text = cta.button_text
            }

        } catch (outlineError: Exception) {
            Log.e(activity.TAG, "⚠️ Outline did not parse correctly, $outlineError")
            activity.errorDialog(outlineId.element)
            SCAnalytics.nonFatalError(outlineError, hashMapOf("Reason" to "Network call failed to parse", "Device" to SCUser2.settings.deviceId.toString()))
        }
        // This runs after both the success path and the catch path, so rendering is attempted even
        // when parsing failed.
        activity.renderOutline(activity.outlineItem.sourceHtml)
    }


}
