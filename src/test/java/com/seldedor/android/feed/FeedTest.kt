/*
 * Drives FeedFragment inside a real MainActivity. Posts come either from the server or from
 * home.json, which the tests write into the app's files folder, and the cards are read by binding
 * each position through the fragment's own FeedAdapter. The tests cover the download, card buttons
 * and sharing, pull to refresh while offline, the two-hour refetch rule, filtering by campus,
 * login and markers, and choosing a home campus in the location dialog. reset() runs first so that
 * each test waits on its own campus load.
 */
package com.seldedor.android.feed

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.seldedor.android.FeedAdapter
import com.seldedor.android.FeedFragment
import com.seldedor.android.MainActivity
import com.seldedor.android.R
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser2
import com.seldedor.android.WebViewActivity
import com.seldedor.android.models.SCProfile
import com.seldedor.android.waitFor
import com.seldedor.android.withoutNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedTest {
    /**
     * This is a getter rather than a stored value, so each access returns the application
     * Robolectric made for the running test.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * This is the saved copy of the feed: tests write it to seed posts and check that a download
     * wrote it.
     */
    private val home get() = File(app.filesDir, "home.json")

    /**
     * campusMap and campusesJson live on SCCommon and can keep values from an earlier test.
     * Emptying them makes waitFor on campusMap wait for this test's load.
     */
    @Before
    fun reset() {
        SCCommon.campusMap = emptyMap()
        SCCommon.campusesJson = JsonObject()
    }

    /**
     * MainActivity adds FeedFragment under the tag "feedFragment". If it is missing or of another
     * type, the cast fails the test.
     */
    private fun start(): Pair<MainActivity, FeedFragment> {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return a to a.supportFragmentManager.findFragmentByTag("feedFragment") as FeedFragment
    }

    private fun list(f: FeedFragment) = f.requireView().findViewById<RecyclerView>(R.id.myRecyclerView)

    /** A card as the app's adapter binds it; [reuse] binds into an earlier card, as a recycled row. */
    private fun card(f: FeedFragment, i: Int, reuse: FeedAdapter.ItemViewHolder? = null): FeedAdapter.ItemViewHolder {
        // The card is created with view type 0 and bound to position i, so the test sees what the
        // adapter binds without depending on which rows RecyclerView has laid out.
        val adapter = list(f).adapter as FeedAdapter
        // A reused holder keeps whatever the earlier bind left in its views, which lets a test
        // check that binding resets them.
        return (reuse ?: adapter.createViewHolder(list(f), 0)).also { adapter.bindViewHolder(it, i) }
    }

    /**
     * Every position is bound to read its title. Before the adapter is set the item count is taken
     * as zero, giving an empty list.
     */
    private fun titles(f: FeedFragment) = (0 until (list(f).adapter?.itemCount ?: 0)).map { card(f, it).mTitleTextView.text.toString() }

    /**
     * Stores lastHomeFeedFetch as whole seconds since the epoch, secondsAgo in the past. For
     * example, secondsAgo 7190 stores now minus 7190. commit() writes it before start() reads it.
     */
    private fun fetchedAt(secondsAgo: Int) = app.getSharedPreferences("", Context.MODE_PRIVATE).edit()
        .putInt("lastHomeFeedFetch", (System.currentTimeMillis() / 1000).toInt() - secondsAgo).commit()

    /**
     * Thirty idles, 30 ms apart, roughly one second in all. This is for cases that expect nothing
     * to happen and so have no condition to pass to waitFor.
     */
    private fun idleAWhile() = repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    @Test
    fun feedDownloadsShowsOpensAndRefreshesPosts() {
        val (a, f) = start()
        // Waits until the download has produced rows; home.json must exist after it.
        waitFor { titles(f).isNotEmpty() }
        assertTrue(home.exists())
        val shown = titles(f)
        assertTrue(shown.containsAll(listOf("Welcome home", "Serve this season", "Midweek prayer")))
        // A post limited to one campus stays hidden while no home campus has been chosen.
        assertFalse("North Campus picnic" in shown)

        val welcome = card(f, shown.indexOf("Welcome home"))
        assertEquals(View.VISIBLE, welcome.mImageView.visibility)
        assertTrue(welcome.mBodyTextView.text.startsWith("New here?"))
        assertEquals("Plan a visit", welcome.mButton.text.toString())
        // The button opens the post's link in a browser through ACTION_VIEW.
        welcome.mButton.performClick()
        val browse = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browse.action)
        assertEquals("https://church.example/visit", browse.dataString)
        // Tapping the image starts an intent that wraps an ACTION_SEND of the same link in
        // EXTRA_INTENT.
        welcome.mImageView.performClick()
        val share = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://church.example/visit", share.getStringExtra(Intent.EXTRA_TEXT))

        // This post's button opens WebViewActivity, passing its HTML in the "html" extra instead
        // of opening a link.
        card(f, shown.indexOf("Serve this season")).mButton.performClick()
        val web = shadowOf(a).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertTrue(web.getStringExtra("html")!!.contains("<h2>Ways to serve</h2>"))

        // Pull to refresh downloads again; offline, the connection banner replaces the list.
        home.writeText("""{"posts": []}""")
        // A null active network makes the fragment's connectivity check report offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val swipe = f.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresherDealie)
        swipe.isRefreshing = true
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling it
        // directly runs the fragment's refresh as a pull gesture would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The fragment clears isRefreshing when its refresh ends, and this wait fails on timeout
        // if it never does.
        waitFor { !swipe.isRefreshing }
        assertEquals(shown, titles(f))
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.connectionBlurb).visibility)
        assertEquals(View.GONE, list(f).visibility)

        // With nothing saved and no network, a pull still ends.
        home.delete()
        // With no saved file, withoutNetwork also refuses every request made inside it. The
        // spinner must still be cleared on this path.
        swipe.isRefreshing = true
        withoutNetwork {
            (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            waitFor { !swipe.isRefreshing }
        }
    }

    @Test
    fun feedIsDownloadedOnlyWhenOlderThanTwoHours() {
        // Two launches straddle two hours (7200 s). At 7190 s, 10 s under, the saved post must
        // stay; at 7210 s, 10 s over, a download must bring "Welcome home".
        for ((age, downloads) in listOf(7190 to false, 7210 to true)) {
            home.writeText("""{"posts": [{"title": "Kept from the last fetch"}]}""")
            fetchedAt(age)
            val (_, f) = start()
            // The no-download case has no condition to wait for, so it idles for a fixed while.
            if (downloads) waitFor { "Welcome home" in titles(f) } else idleAWhile()
            // The titles equal exactly the one saved post only when no download replaced them.
            assertEquals(!downloads, titles(f) == listOf("Kept from the last fetch"))
        }
    }

    @Test
    fun filterFollowsCampusLoginMarkersAndBypass() {
        // There is one post per filter kind: a campus list, logged_in true and false, a marker,
        // and a marker negated with "!". Only the campus post has an image.
        home.writeText("""{"posts": [
            {"title": "Everyone"},
            {"title": "North", "filters": {"campuses": ["north"]},
             "img_url": "https://feed.example/media/img/banner-green.png", "img_width": 320, "img_height": 160},
            {"title": "Members", "filters": {"logged_in": true}},
            {"title": "Guests", "filters": {"logged_in": false}},
            {"title": "Volunteers", "filters": {"markers": ["volunteer"]}},
            {"title": "Not yet volunteers", "filters": {"markers": ["!volunteer"]}}]}""")
        // A fetch time of now keeps start() from downloading, so these six posts are what gets
        // filtered.
        fetchedAt(0)
        val (_, f) = start()
        waitFor { SCCommon.campusMap.isNotEmpty() }
        // Logged out, no campus, no profile: markers remove nothing.
        assertEquals(listOf("Everyone", "Guests", "Volunteers", "Not yet volunteers"), titles(f))

        // Only the third PathMarkers flag varies; the results below show it decides the volunteer
        // marker.
        fun profile(volunteer: Boolean) = SCProfile("1", null, null, null, null, null, null, null, null,
            SCProfile.PathMarkers(false, false, volunteer, false, false, false, false))
        SCUser2.settings.homefeedLocationFilter = "north"
        SCUser2.settings.loginStatus = SCUser2.LoginStatus.LOGGED_IN
        SCUser2.profile = profile(volunteer = false)
        // Settings are changed in memory, then loadAndDisplayFeed filters the saved posts again.
        f.loadAndDisplayFeed()
        // Logged in, campus north, not a volunteer: North and Members appear, Guests and
        // Volunteers drop, and "!volunteer" keeps Not yet volunteers.
        assertEquals(listOf("Everyone", "North", "Members", "Not yet volunteers"), titles(f))

        SCUser2.profile = profile(volunteer = true)
        SCUser2.settings.homefeedLocationFilter = "downtown"
        f.loadAndDisplayFeed()
        // Campus downtown drops North, and being a volunteer swaps which marker post shows.
        assertEquals(listOf("Everyone", "Members", "Volunteers"), titles(f))

        SCUser2.settings.bypassFeedFilter = true
        f.loadAndDisplayFeed()
        // bypassFeedFilter shows all six posts whatever their filters say.
        assertEquals(6, titles(f).size)

        // The campus label belongs to the image card only, also when its row is reused.
        SCUser2.settings.homefeedLocationFilter = "north"
        // With the filter bypassed, position 1 is North, the image post, and its label is taken
        // from campusMap for "north".
        val row = card(f, 1)
        assertEquals("📍 North Campus", row.locationId.text.toString())
        assertEquals(View.VISIBLE, row.locationId.visibility)
        // Rebinding the same holder to position 0, which has no image, must hide the label rather
        // than keep the earlier state.
        card(f, 0, reuse = row)
        assertEquals(View.GONE, row.locationId.visibility)
    }

    @Test
    fun locationButtonAndPromptChooseTheHomeCampus() {
        val (a, f) = start()
        // Both are needed: the dialog's rows are built from campusMap, and the prompt sits in the
        // list.
        waitFor { SCCommon.campusMap.isNotEmpty() && titles(f).isNotEmpty() }
        assertFalse("North Campus picnic" in titles(f))
        // This is the in-feed prompt, shown while homefeedLocationFilter is blank.
        val blurb = f.requireView().findViewById<View>(R.id.locationBlurb)
        assertEquals(View.VISIBLE, blurb.visibility)

        // Reads the most recent dialog on each call and maps each row's titleLabel text to the row
        // view.
        fun rows(): Map<String, View> {
            val items = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.locationItems)
            return (0 until items.childCount).map { items.getChildAt(it) }
                .associateBy { it.findViewById<TextView>(R.id.titleLabel).text.toString() }
        }
        // The in-feed prompt opens the list; closing it chooses nothing.
        blurb.performClick()
        // The dialog holds one row per campus name in campusMap.
        assertEquals(SCCommon.campusMap.values.toSet(), rows().keys)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.campusDialogCloseButton).performClick()
        assertTrue(SCUser2.settings.homefeedLocationFilter.isNullOrBlank())
        assertEquals(View.VISIBLE, blurb.visibility)

        // The activity's locationButton opens the same dialog.
        a.findViewById<View>(R.id.locationButton).performClick()
        // The tap target is the row's textContainer, not the row itself.
        rows().getValue("North Campus").findViewById<View>(R.id.textContainer).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The stored value is the campus key "north", not the display name, and choosing it closes
        // the dialog and hides the prompt.
        assertEquals("north", SCUser2.settings.homefeedLocationFilter)
        assertEquals(View.GONE, blurb.visibility)
        // The list shows the chosen campus's news at once.
        assertTrue("North Campus picnic" in titles(f))

        a.findViewById<View>(R.id.locationButton).performClick()
        val blue = a.getColor(R.color.locationBlue)
        // The current campus is marked by a locationBlue ColorDrawable background on its
        // textContainer, and exactly one row may carry it.
        val marked = rows().filterValues { (it.findViewById<View>(R.id.textContainer).background as? ColorDrawable)?.color == blue }
        assertEquals(setOf("North Campus"), marked.keys)
    }
}
