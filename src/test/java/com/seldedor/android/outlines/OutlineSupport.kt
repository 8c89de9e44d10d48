package com.seldedor.android.outlines

import android.content.Intent
import android.os.Looper
import android.text.Selection
import android.text.Spannable
import android.view.View
import com.seldedor.android.SermonData
import com.seldedor.android.SermonOutlineActivityV2
import com.seldedor.android.SermonOutlineInfo
import com.seldedor.android.waitFor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration

/** The sermon feed entry with this id, once SermonData has it from the stand-in. */
fun sermon(id: Int): SermonOutlineInfo {
    waitFor { SermonData.outlineItems.any { it.id == id } }
    return SermonData.outlineItems.first { it.id == id }
}

/** The intent the Library's Sermon Notes rows build for a V2 outline. */
fun v2Intent(id: Int): Intent = sermon(id).let {
    Intent(RuntimeEnvironment.getApplication(), SermonOutlineActivityV2::class.java)
        .putExtra("outlineId", it.id).putExtra("outlineV2", it.outlineV2).putExtra("sermon", it.media)
}

fun openV2(intent: Intent): ActivityController<SermonOutlineActivityV2> =
    Robolectric.buildActivity(SermonOutlineActivityV2::class.java, intent).setup().also { c ->
        waitFor { c.get().binding.loadingIcon.root.visibility == View.GONE }
    }

/** Leaves the outline as the user does (pause writes the file) and opens it again. */
fun ActivityController<SermonOutlineActivityV2>.reopen(): ActivityController<SermonOutlineActivityV2> {
    val intent = get().intent
    pause().stop().destroy()
    return openV2(intent)
}

fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Selects [word] in the outline text and picks [item] from the selection menu; returns its start. */
fun SermonOutlineActivityV2.pick(word: String, item: Int): Int {
    val text = binding.mainContent.text as Spannable
    val start = text.indexOf(word)
    Selection.setSelection(text, start, start + word.length)
    binding.mainContent.customSelectionActionModeCallback.onActionItemClicked(null, RoboMenuItem(item))
    idle()
    return start
}
