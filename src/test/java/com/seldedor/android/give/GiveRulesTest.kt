/*
 * Checks how the giving-details JSON decodes through SCApi.jsonFormat and how fund numbers become
 * names. details() builds one payment and one subscription. The subscription status is a
 * parameter, and the payment's receipt field is spliced in as raw text.
 */
package com.seldedor.android.give

import com.seldedor.android.GiveDetailsResponse
import com.seldedor.android.SCApi
import com.seldedor.android.SCCommon
import com.seldedor.android.give.data.GiveSubscriptionStatus
import kotlinx.serialization.decodeFromString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GiveRulesTest {
    /**
     * receipt is appended as raw JSON after origin: "" leaves the receipt_url key out entirely,
     * while ,"receipt_url":null sends an explicit null.
     */
    private fun details(status: String, receipt: String) = """{"payments":[{"payment_id":1,
        "transaction_time":"2026-01-04T10:00:00","amount_cents":5,"description":"General Fund","origin":"Web"$receipt}],
        "subscriptions":[{"id":"sub_1","interval":"week","payment_anchor_time":"2026-01-05T10:00:00",
        "amount_cents":2550,"card_desc":null,"fund_id":20,"status":"$status"}],"pledges":[]}"""

    private fun decode(json: String) = SCApi.jsonFormat.decodeFromString<GiveDetailsResponse>(json)

    @Test
    fun detailsDecodeEveryStatusAndANullReceipt_anUnlistedStatusOrAMissingReceiptKeyFails() {
        val statuses = listOf("active", "past_due", "canceled", "unpaid", "unknown")
            .map { decode(details(it, ""","receipt_url":null""")).subscriptions.single().status }
        // Comparing against values() in order proves the enum has exactly these five statuses, in
        // this order.
        assertEquals(GiveSubscriptionStatus.values().toList(), statuses)
        val decoded = decode(details("active", ""","receipt_url":null"""))
        assertNull(decoded.payments.single().receiptUrl)
        assertNull(decoded.subscriptions.single().cardDescription)
        // A status outside the enum, such as "paused", makes decoding throw.
        assertTrue(runCatching { decode(details("paused", ""","receipt_url":null""")) }.isFailure)
        // A missing receipt_url key also throws, so the field is nullable but has no default.
        assertTrue(runCatching { decode(details("active", "")) }.isFailure)
    }

    @Test
    fun fundsAreNamedFromTheFundListOrByTheirNumber() {
        SCCommon.fundsMap = mapOf("General Fund" to 20, "Missions" to 21)
        // fundsMap maps name to number, so the lookup goes by value: 21 gives "Missions", while 99
        // is absent and falls back to "Fund 99".
        assertEquals("Missions", SCCommon.getGivingFundName(21))
        assertEquals("Fund 99", SCCommon.getGivingFundName(99))
    }
}
