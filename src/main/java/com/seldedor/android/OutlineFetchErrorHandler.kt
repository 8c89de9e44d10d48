/*
 * Handles a failed outline request. It logs the failure, shows the error dialog for the id that
 * the shared ref holds at that moment, and reports a non-fatal error tagged with the device id.
 */
package com.seldedor.android

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import kotlin.jvm.internal.Ref

class OutlineFetchErrorHandler(private val activity: SermonOutlineActivityV2, private val outlineId: Ref.IntRef): (FuelError) -> Unit {
    override fun invoke(error: FuelError) {
        Log.e(activity.TAG, "Error grabbing outline")
        activity.errorDialog(outlineId.element)
        SCAnalytics.nonFatalError(error, hashMapOf("Reason" to "Network Call Failed", "Device" to SCUser2.settings.deviceId.toString()))
    }


}
