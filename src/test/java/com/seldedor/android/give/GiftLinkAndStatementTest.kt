package com.seldedor.android.give

import android.content.Intent
import android.net.Uri
import android.view.View
import com.seldedor.android.MainActivity
import com.seldedor.android.R
import com.seldedor.android.SCApi
import com.seldedor.android.logIn
import com.seldedor.android.more.LoginActivity
import com.seldedor.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class GiftLinkAndStatementTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = resetGiving()

    @Test
    fun giftLinkOpensTheGiveScreenWithAmountAndFundFilled() {
        logIn(app, "5555550751")
        saveDefaultCard()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://give?amount=12.5&fund_id=21&fund_name=Missions"))
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(GiveNowActivity::class.java.name, next.component!!.className)
        // Built from the intent MainActivity started, so the screen opens with what the link
        // carried.
        val give = Robolectric.buildActivity(GiveNowActivity::class.java, next).setup().get()
        val confirm = give.findViewById<View>(R.id.giveConfirm)
        assertEquals(View.VISIBLE, confirm.visibility)
        // amount=12.5 is shown as "$12.50", and the payment below is recorded as 1250 cents.
        assertEquals("$12.50", confirm.text(R.id.amountConfirmLabel))
        assertEquals("Missions", confirm.text(R.id.fundText))
        give.findViewById<View>(R.id.processButton).performClick()
        waitFor { give.isFinishing }
        // single() fails unless exactly one payment was recorded for this user.
        val gift = giveDetails().payments.single()
        assertEquals(1250 to "Missions", gift.amountCents to gift.description)
    }

    @Test
    fun giftLinkWhileLoggedOutOpensLogin() {
        // This test never logs in, so GiveNowActivity sees a logged-out user.
        val give = Robolectric.buildActivity(GiveNowActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://give?amount=5"))).setup().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(give).nextStartedActivity.component!!.className)
    }

    @Test
    fun statementOfAYearWithGiftsOpensThePdfThroughTheFileProvider_aYearWithoutSaysSo() {
        logIn(app, "5555550761")
        // A gift is recorded first so the current year has something to report.
        await { done -> SCApi.processPayment("card_token", "tok_visa_4242", 2000, 20, "", done) }
        val (main, fragment) = openGiveTab()
        val statementRow = fragment.requireView().findViewById<View>(R.id.giveStatementContent)
        statementRow.performClick()
        // The sheet's rows are labelled by year, and the current year holds the gift made above.
        tapSheetRow(Calendar.getInstance()[Calendar.YEAR].toString())
        // The statement arrives from Fuel's threads, so the test idles the looper until an
        // activity has been started.
        waitFor { shadowOf(main.get()).peekNextStartedActivity() != null }
        val chooser = shadowOf(main.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", view.type)
        assertEquals(app.getString(R.string.file_provider_authority), view.data!!.authority)
        // The viewer can read the private cache file only through the read permission granted on
        // the intent.
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The link names the file the download wrote.
        assertEquals("/cache/giving_statement.pdf", view.data!!.path)
        // The saved file must begin with the PDF signature, so the download wrote a real document.
        assertEquals("%PDF-", File(app.cacheDir, "giving_statement.pdf").readText().take(5))

        statementRow.performClick()
        // 1997 has no gifts, so no file is opened and a toast says so instead.
        tapSheetRow("1997")
        waitFor { ShadowToast.getTextOfLatestToast() == "No giving recorded for that year." }
    }
}
