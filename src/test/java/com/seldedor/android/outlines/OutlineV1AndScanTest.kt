/*
 * Robolectric tests of the first outline screen and of the screen that keeps photos of a paper
 * outline. Each test drives an activity as a user would: taps, the selection menu, typing, and
 * camera results. It then runs pause, stop and destroy, builds a new activity and checks what came
 * back from files in the app's storage. Outlines come from SermonData through the package's sermon
 * helper, which waits for the feed to hold the id.
 */
package com.seldedor.android.outlines

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedor.android.MainActivity
import com.seldedor.android.R
import com.seldedor.android.give.GiveNowActivity
import com.seldedor.android.library.outlines.outlinesV1.SermonOutlineActivity
import com.seldedor.android.library.outlines.outlinesV2.SermonOutlineScanActivity
import com.seldedor.android.waitFor
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class OutlineV1AndScanTest {
    /**
     * A getter, so each use reads the application of the test now running rather than one kept
     * from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setup() runs create through resume, but the sections are filled in later, so this waits
     * until R.id.content has a child. The package's idle() then runs the main looper for another
     * 600 ms of clock time.
     */
    private fun openV1(intent: Intent): ActivityController<SermonOutlineActivity> =
        Robolectric.buildActivity(SermonOutlineActivity::class.java, intent).setup().also { c ->
            waitFor { c.get().findViewById<ViewGroup>(R.id.content).childCount > 0 }
            idle()
        }

    /**
     * The i-th child of the content container; these tests treat the children, in order, as the
     * outline's sections.
     */
    private fun section(a: Activity, i: Int) = a.findViewById<ViewGroup>(R.id.content).getChildAt(i)

    /**
     * The round trip: open 1190 from its Library row, then highlight a word, write a note and tap
     * a blank. After leaving and reopening, all three are expected back, and section 3's button
     * still opens giving.
     */
    @Test
    fun sermonNotesRowOpensTheV1OutlineThatKeepsHighlightsNotesAndBlanks() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.nav_library
        sermon(1190)
        // A function rather than a value, because the list fills in as the feed arrives; each call
        // searches the touchable views again.
        fun row(): View? = main.findViewById<ViewGroup>(R.id.container).touchables
            .firstOrNull { it.id == R.id.sermonItem && it.findViewById<TextView>(R.id.sermonTitle).text == "Knock Knock" }
        waitFor { row() != null }
        row()!!.performClick()
        // Robolectric records the start instead of launching anything, so the test builds the
        // activity itself from this intent.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SermonOutlineActivity::class.java.name, intent.component!!.className)

        var c = openV1(intent)
        c.get().run {
            assertEquals("Knock Knock", findViewById<TextView>(R.id.titleLabel).text.toString())
            assertEquals(4, findViewById<ViewGroup>(R.id.content).childCount)
            val label = section(this, 1).findViewById<TextView>(R.id.label)
            // Selecting the five characters of "opens" and calling the action-mode callback with a
            // RoboMenuItem does what picking Highlight from the text-selection menu does; the mode
            // argument is null.
            val at = label.text.indexOf("opens")
            Selection.setSelection(label.text as Spannable, at, at + 5)
            label.customSelectionActionModeCallback.onActionItemClicked(null, RoboMenuItem(R.id.highlight))
            section(this, 0).findViewById<EditText>(R.id.editNote).setText("Knock first")
            val blanks = section(this, 0).findViewById<ViewGroup>(R.id.labelContainer)
            assertEquals(2, blanks.childCount)
            blanks.getChildAt(1).performClick()
        }
        // Running pause, stop and destroy in order is how the activity is left; whatever it saves
        // must be on disk before the next openV1 reads it.
        c.pause().stop().destroy()
        c = openV1(intent)
        c.get().run {
            assertEquals("Knock first", section(this, 0).findViewById<EditText>(R.id.editNote).text.toString())
            // Section 0 held two views before the tap on the second and now holds one, so the tap
            // was kept; section 1 was untouched and still has two.
            assertEquals(1, section(this, 0).findViewById<ViewGroup>(R.id.labelContainer).childCount)
            assertEquals(2, section(this, 1).findViewById<ViewGroup>(R.id.labelContainer).childCount)
            val text = section(this, 1).findViewById<TextView>(R.id.label).text as Spanned
            val at = text.indexOf("opens")
            assertTrue(text.getSpans(at, at + 5, BackgroundColorSpan::class.java).any { it.backgroundColor == Color.parseColor("#f5fc20") })

            section(this, 3).findViewById<View>(R.id.actionButton).performClick()
            assertEquals(GiveNowActivity::class.java.name, shadowOf(this).nextStartedActivity.component!!.className)
        }
    }

    /**
     * The saved file is written by hand so that its first item has no leading '#' line while the
     * second does. The note typed into that first section must still reach the file when the
     * activity is left.
     */
    @Test
    fun notesAreKeptWhenTheFirstSectionIsAReflectionWithoutAHeading() {
        val saved = File(app.filesDir, "outline-1190.txt")
        saved.writeText("""{"id":1190,"title":"Knock Knock","date":"","items":["Personal Reflection\nWhat door is in front of you?","#Ask\nKeep asking."]}""")
        val c = openV1(Intent(app, SermonOutlineActivity::class.java).putExtra("outline", sermon(1190)).putExtra("sermon", ""))
        section(c.get(), 0).findViewById<EditText>(R.id.editNote).setText("The front door")
        c.pause().stop().destroy()
        assertTrue(saved.readText().contains("The front door"))
    }

    /**
     * Both links must be routed to SermonOutlineActivity by the manifest. The link with id=1190
     * opens "Knock Knock", and the bare link opens the outline titled "Roots Before Fruit".
     */
    @Test
    fun outlineDeepLinkOpensTheNamedOrTheFirstOutline() {
        sermon(1190)
        for ((link, title) in listOf("seldedor://outline?id=1190" to "Knock Knock", "seldedor://outline" to "Roots Before Fruit")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            assertEquals(SermonOutlineActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
            val a = openV1(intent.setClassName(app, SermonOutlineActivity::class.java.name)).get()
            assertEquals(title, a.findViewById<TextView>(R.id.titleLabel).text.toString())
        }
    }

    /**
     * Each photo goes through the camera intent and comes back with RESULT_OK. After leaving, both
     * are expected as non-empty files named after outline 1203 in filesDir. A later visit shows
     * them, and Clear deletes them at once and after leaving too.
     */
    @Test
    fun scanKeepsBothPhotosOfAPaperOutlineUntilCleared() {
        val intent = Intent(app, SermonOutlineScanActivity::class.java).putExtra("outlineId", 1203)
        var c = Robolectric.buildActivity(SermonOutlineScanActivity::class.java, intent).setup()
        // A local function that reads the var c each time it runs, so after c is reassigned it
        // acts on the new activity.
        fun takeBoth() = listOf(R.id.firstImageButton, R.id.secondImageButton).forEach { button ->
            c.get().findViewById<View>(button).performClick()
            val camera = shadowOf(c.get()).nextStartedActivityForResult.intent
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
            val uri = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            assertEquals(app.getString(R.string.file_provider_authority), uri.authority)
            // The camera app, the host, writes the photo where it was told and answers OK.
            File(c.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.lastPathSegment!!).outputStream().use {
                Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            shadowOf(c.get()).receiveResult(camera, Activity.RESULT_OK, null)
            // Once its photo is taken, each button is hidden.
            assertEquals(View.GONE, c.get().findViewById<View>(button).visibility)
        }
        takeBoth()
        c.pause().stop().destroy()
        val photos = listOf("first", "second").map { File(app.filesDir, "Outline-1203-${it}Image.png") }
        assertTrue(photos.all { it.length() > 0 })

        c = Robolectric.buildActivity(SermonOutlineScanActivity::class.java, intent).setup()
        c.get().run {
            assertEquals(View.VISIBLE, findViewById<View>(R.id.firstImageView).visibility)
            assertEquals(View.VISIBLE, findViewById<View>(R.id.secondImageView).visibility)
            findViewById<View>(R.id.clearButton).performClick()
            assertEquals(View.VISIBLE, findViewById<View>(R.id.firstImageButton).visibility)
        }
        // Clear removes the files right away, before the activity is destroyed.
        assertFalse(photos.any { it.exists() })
        // Two new photos cleared in the same visit stay gone after it.
        takeBoth()
        c.get().findViewById<View>(R.id.clearButton).performClick()
        c.pause().stop().destroy()
        // Leaving after Clear does not write the two new photos back.
        assertFalse(photos.any { it.exists() })
    }
}
