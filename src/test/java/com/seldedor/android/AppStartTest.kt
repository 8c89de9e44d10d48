/*
 * Starts MainActivity under Robolectric and checks its bottom navigation: the five tab ids come in
 * this exact menu order, and the messaging tab is in the menu but hidden.
 */
package com.seldedor.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsAndMainActivityComesUpWithItsFiveTabs() {
        // setup() takes the activity through create, start and resume, so the navigation menu is
        // inflated before it is read.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navigationView).menu
        assertEquals(listOf(R.id.nav_home, R.id.nav_library, R.id.nav_messaging, R.id.nav_give, R.id.nav_more),
            (0 until menu.size()).map { menu.getItem(it).itemId })
        assertFalse(menu.findItem(R.id.nav_messaging).isVisible)
    }
}
