/*
 * Robolectric tests for MainActivity's bottom navigation and its deep links. Each tab shows one of
 * five tagged fragments, and the others stay hidden. The tests check the location button that only
 * the feed shows, and that Back returns to the feed before it closes the app. They also check the
 * Messaging tab that appears in dev mode after a resume, and links that pick a tab both at launch
 * and when a new Intent reaches the running activity.
 */
package com.seldedor.android.main

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedor.android.MainActivity
import com.seldedor.android.R
import com.seldedor.android.SCUser2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val tags = listOf("feedFragment", "libraryFragment", "mediaFragment", "giveFragment", "moreFragment")

    /**
     * Idles the main looper first, so that queued fragment transactions have run. It then returns
     * the tags of fragments that exist and are not hidden. A missing fragment gives null, and null
     * == false is false, so it is left out.
     */
    private fun shown(a: MainActivity): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return tags.filter { a.supportFragmentManager.findFragmentByTag(it)?.isHidden == false }
    }

    @Test
    fun bottomNavigationShowsEachTabAndBackReturnsToFeedBeforeLeaving() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = controller.get()
        val location = a.findViewById<View>(R.id.locationButton)
        assertEquals(listOf("feedFragment"), shown(a))
        assertTrue(location.isShown)

        // Only three tabs are visited in this loop. The feed is checked before it and after Back,
        // and the media tab through the dev mode Messaging item.
        for ((id, tag) in listOf(R.id.nav_library to "libraryFragment", R.id.nav_give to "giveFragment", R.id.nav_more to "moreFragment")) {
            a.findViewById<View>(id).performClick()
            assertEquals(listOf(tag), shown(a))
            assertEquals(View.GONE, location.visibility)
        }
        // The first Back from another tab returns to the feed and selects the home item without
        // finishing. A second Back from the feed finishes the activity.
        a.onBackPressed()
        assertEquals(listOf("feedFragment"), shown(a))
        assertEquals(R.id.nav_home, a.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId)
        assertTrue(location.isShown)
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)

        // Dev mode shows the Messaging item on the next resume.
        val b = Robolectric.buildActivity(MainActivity::class.java).setup()
        val menu = b.get().findViewById<BottomNavigationView>(R.id.navigationView).menu
        assertFalse(menu.findItem(R.id.nav_messaging).isVisible)
        SCUser2.settings.optedIntoDevMode = true
        // The Messaging item's visibility is checked again on resume, so the setting change only
        // shows after pause and resume.
        b.pause().resume()
        assertTrue(menu.findItem(R.id.nav_messaging).isVisible)
        b.get().findViewById<View>(R.id.nav_messaging).performClick()
        assertEquals(listOf("mediaFragment"), shown(b.get()))
    }

    @Test
    fun deepLinksOpenGiveAndMoreAtStartAndWhenRunning() {
        val give = Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://give"))
        val resolved = org.robolectric.RuntimeEnvironment.getApplication().packageManager.resolveActivity(give, 0)
        assertEquals(MainActivity::class.java.name, resolved?.activityInfo?.name)

        val controller = Robolectric.buildActivity(MainActivity::class.java, give).setup()
        val a = controller.get()
        val nav = a.findViewById<BottomNavigationView>(R.id.navigationView)
        assertEquals(listOf("giveFragment"), shown(a))
        assertEquals(R.id.nav_give, nav.selectedItemId)

        // newIntent sends the link to the running activity, which must switch tabs without being
        // recreated.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://growthpath")))
        assertEquals(listOf("moreFragment"), shown(a))
        assertEquals(R.id.nav_more, nav.selectedItemId)

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://momentum")))
        assertEquals(listOf("giveFragment"), shown(a))
        assertEquals(R.id.nav_give, nav.selectedItemId)
    }
}
