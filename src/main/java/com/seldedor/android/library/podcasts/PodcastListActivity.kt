/*
 * Shows a pull-to-refresh list of podcast episodes for the feed named by the "podcastIdentifier"
 * intent extra, taking "cultivate" or "debrief" items from PodcastData and an empty list for
 * anything else. An empty list shows a dialog that closes the screen when confirmed. Tapping a row
 * records its id and opens PodcastActivity; on return, onResume reads that episode's shared
 * preferences and redraws its row so saved progress appears.
 */
package com.seldedor.android.library.podcasts

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldedor.android.BaseActivity
import com.seldedor.android.PodcastData
import com.seldedor.android.R
import com.seldedor.android.databinding.LibraryPodcastListBinding
import com.seldedor.android.library.podcasts.data.PodcastItem
import java.io.Serializable

class PodcastListActivity : BaseActivity() {
    private lateinit var binding: LibraryPodcastListBinding
    private lateinit var podcastItems: List<PodcastItem>
    private var adapter: PodcastListAdapter? = null
    /**
     * Id of the last tapped episode, set in onItemClick and cleared in onResume, so only the first
     * resume after a tap redraws a row.
     */
    private var clickedItem: Int? = null
    /**
     * The "" start value is replaced in onCreate; a missing extra gives null, which falls to the
     * empty-list branch.
     */
    private var podcastIdentifier: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LibraryPodcastListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        podcastIdentifier = intent.getStringExtra("podcastIdentifier")

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The callback stops the refresh spinner only after the rebuilt adapter is attached.
        binding.refreshContainer.setOnRefreshListener { loadAndDisplayList(true) { binding.refreshContainer.isRefreshing = false } }

        podcastItems = when (podcastIdentifier) {
            "cultivate" -> PodcastData.cultivateItems
            "debrief" -> PodcastData.debriefItems
            else -> listOf()
        }

        if (podcastItems.isEmpty()) {
           errorDialog()
        } else {
            loadAndDisplayList(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refresh the row of the last opened episode so its saved progress is shown
        if (clickedItem != null) {
            // The file name joins the capitalised identifier and the item id, so "cultivate" with
            // id 3 gives "CultivateCurrentPos-3"; a null identifier makes the prefix "null".
            val sharedPref = getSharedPreferences(podcastIdentifier?.replaceFirstChar { it.titlecase() } + "CurrentPos-" + clickedItem, Context.MODE_PRIVATE)
            // Only files that hold "progressPercentage" are used, and that value is only logged.
            if (sharedPref != null && sharedPref.contains("progressPercentage")) {
                val progressPercentage = sharedPref.getInt("progressPercentage", 0)
                val viewPosition = sharedPref.getInt("viewPosition", -1)
                Log.d("Grabbed Progress", "Progress: $progressPercentage, Item id: $clickedItem, Position id: $viewPosition")
                // -1 is the default when no position was stored, so no row can be found to redraw.
                if (viewPosition != -1) adapter?.notifyItemChanged(viewPosition) else Log.d("Error", "Unable to update item")
            }
            clickedItem = null
        }
    }

    private fun errorDialog() {
        // Skips the dialog once the activity is finishing or destroyed, when it has no usable
        // window.
        if (!isFinishing && !isDestroyed) {
            AlertDialog.Builder(this, R.style.AlertDialog)
                .setTitle("There was an error loading the podcasts")
                .setMessage(
                    "Please refresh the page or kill the app and try again. If the issue persists please contact us at" +
                            " web@ministry.example."
                )
                .setPositiveButton("Okay") { _, _ -> this.finish() }
                .show()
        }
    }

    private fun loadAndDisplayList(forceUpdate: Boolean, callback: (() -> Unit)? = null) {
        if (forceUpdate) {
            // A forced load re-reads PodcastData, while the initial load reuses the items read in
            // onCreate.
            podcastItems = when (podcastIdentifier) {
                "cultivate" -> PodcastData.cultivateItems
                "debrief" -> PodcastData.debriefItems
                else -> listOf()
            }

            // Unlike onCreate, an empty result still attaches an empty adapter and runs the
            // callback after the dialog.
            if (podcastItems.isEmpty()) errorDialog()
            adapter = PodcastListAdapter(podcastIdentifier, podcastItems) { onItemClick(it) }
            binding.recyclerView.adapter = adapter
            callback?.invoke()
        } else {
            adapter = PodcastListAdapter(podcastIdentifier, podcastItems) { onItemClick(it) }
            binding.recyclerView.adapter = adapter
            callback?.invoke()
        }
    }

    private fun onItemClick(podcastItem: PodcastItem) {
        clickedItem = podcastItem.id
        val intent = Intent(this, PodcastActivity::class.java)
        intent.putExtra("podcast", podcastItem as Serializable)
        intent.putExtra("podcastIdentifier", podcastIdentifier)
        startActivity(intent)
    }
}
