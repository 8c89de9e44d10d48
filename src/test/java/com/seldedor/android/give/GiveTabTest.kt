/*
 * Tests the Give tab fragment inside MainActivity in three states: logged out, logged in with
 * giving data, and offline. openGiveTab selects the tab and returns the activity controller with
 * the fragment found by its tag. Data is seeded through SCApi and TestApp.server before the tab
 * opens, so the fragment's first load already sees it. Views load asynchronously, so the
 * assertions wait on child counts or text first.
 */
package com.seldedor.android.give

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.RuntimeEnvironment
import com.seldedor.android.R
import com.seldedor.android.SCApi
import com.seldedor.android.TestApp
import com.seldedor.android.WebViewActivity
import com.seldedor.android.logIn
import com.seldedor.android.more.LoginActivity
import com.seldedor.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GiveTabTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = resetGiving()

    @Test
    fun loggedOutShowsTheLoginPromptWhoseButtonOpensLogin() {
        // Logged out, only the login block shows, and its button must start LoginActivity with
        // bypassGrowthPath set.
        val (controller, fragment) = openGiveTab()
        val view = fragment.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.giveLoginBlock).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.giveNowBlock).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.giveHistoryContent).visibility)
        view.findViewById<View>(R.id.loginActionButton).performClick()
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("bypassGrowthPath", false))
    }

    @Test
    fun loggedInShowsPostMomentumRecurringHistoryAndStatementAndRefreshReloads() {
        val phone = "5555550701"
        logIn(app, phone)
        // Gives this phone's account a pledge of 1000.0.
        TestApp.server.addPledge(phone, "c7fc923b0367", 1000.0)
        // A 25000-cent gift to fund 30, which is "Momentum Campaign" in resetGiving's map, counts
        // toward the pledge: $250 of $1,000 is 25 percent.
        await { done -> SCApi.processPayment("card_token", "tok_visa_4242", 25000, 30, "", done) }
        // A weekly plan of 2550 cents on "monday" should be listed as "$25.50 - Weekly on Monday".
        await { done -> SCApi.createRecurringPayment("card_token", "tok_visa_4242", 2550, 20, "monday", done) }

        val (controller, fragment) = openGiveTab()
        var view = fragment.requireView()
        val history = view.findViewById<ViewGroup>(R.id.giveHistoryItems)
        // Waits for both the history row and the post title, since each comes from its own load.
        waitFor { history.childCount == 1 && view.text(R.id.postTitle).isNotEmpty() }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.giveNowBlock).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.momentumProgress).visibility)
        assertEquals("$250/$1,000", view.text(R.id.momentumProgressText))
        assertEquals(25, view.findViewById<android.widget.ProgressBar>(R.id.momentumProgressBar).progress)
        val recurring = view.findViewById<ViewGroup>(R.id.giveRecurringItemsLayout)
        assertEquals("$25.50 - Weekly on Monday", recurring.getChildAt(0).text(R.id.amountDonated))
        assertEquals("$250.00", history.getChildAt(0).text(R.id.amountDonatedText))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.giveStatementContent).visibility)

        // Tapping a history row opens its receipt URL with ACTION_VIEW.
        history.getChildAt(0).performClick()
        val receipt = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, receipt.action)
        assertTrue(receipt.dataString!!.startsWith("https://api.sandals.church/receipts/"))
        // The post item opens WebViewActivity with the post's HTML, which here includes an image.
        view.findViewById<View>(R.id.postItem).performClick()
        val post = shadowOf(controller.get()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, post.component!!.className)
        assertTrue(post.getStringExtra("html")!!.contains("<img"))

        // Pull to refresh rebuilds the tab, which shows a gift made meanwhile.
        await { done -> SCApi.processPayment("card_token", "tok_visa_4242", 500, 20, "", done) }
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A refresh replaces the fragment's view, so the test waits for a new view object and
        // looks it up again; the old view would never show the new gift.
        waitFor { fragment.view !== view }
        view = fragment.requireView()
        waitFor { view.findViewById<ViewGroup>(R.id.giveHistoryItems).childCount == 2 }
    }

    @Test
    fun offlineShowsTheConnectionBanner() {
        val cm = app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the tab treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        val (_, fragment) = openGiveTab()
        val view = fragment.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.connectionBlurb).visibility)
        // The give button is hidden while offline, and a toast asks the user to check the
        // connection.
        assertEquals(View.GONE, view.findViewById<View>(R.id.floatingActionButton).visibility)
        assertEquals("Please check your network connection then try again!", ShadowToast.getTextOfLatestToast())
    }
}
