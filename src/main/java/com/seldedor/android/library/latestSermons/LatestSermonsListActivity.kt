/*
 * Shows sermon outlines in a RecyclerView with pull-to-refresh, and opens SermonActivity for the
 * tapped sermon. onCreate snapshots SermonData.outlineItems and picks one of two paths in
 * loadAndDisplayList. If the snapshot is empty, it goes through SermonData.update; otherwise it
 * builds the adapter straight away. Every pull-to-refresh takes the update path and clears the
 * spinner in the callback.
 */
package com.seldedor.android.library.latestSermons

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldedor.android.BaseActivity
import com.seldedor.android.SermonData
import com.seldedor.android.SermonOutlineInfo
import com.seldedor.android.databinding.LibraryContentListBinding

class LatestSermonsListActivity : BaseActivity() {
  private var adapter: LatestSermonsListAdapter? = null
  internal lateinit var binding: LibraryContentListBinding
  private lateinit var latestSermonsItems: List<SermonOutlineInfo>


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = LibraryContentListBinding.inflate(layoutInflater)
    setContentView(binding.root)

    with(binding.recyclerView) {
      layoutManager = LinearLayoutManager(this@LatestSermonsListActivity)
    }

    binding.refreshContainer.setOnRefreshListener {
      // The callback runs only after the adapter has been rebuilt, so the refresh spinner stays
      // visible until new data is bound.
      loadAndDisplayList(true) { binding.refreshContainer.isRefreshing = false }
    }

    // toList copies the items, so later changes to SermonData.outlineItems don't reach this list
    // until it is reassigned.
    latestSermonsItems = SermonData.outlineItems.toList()

    // An empty snapshot, such as on first launch, goes through SermonData.update instead of
    // binding an empty list.
    if (latestSermonsItems.isNotEmpty()) loadAndDisplayList(false)
    else loadAndDisplayList(true)

  }

  /**
   * Both branches replace the adapter with a new one rather than updating the old one. The forced
   * branch does its work inside the block passed to SermonData.update.
   */
  private fun loadAndDisplayList(forceUpdate: Boolean, callback: (() -> Unit)? = null) {
    if (forceUpdate) {
      SermonData.update {
        latestSermonsItems = SermonData.outlineItems.toList()
        adapter = LatestSermonsListAdapter(latestSermonsItems) { onItemClick(it) }
        binding.recyclerView.adapter = adapter
        callback?.invoke()
      }
    } else {
      adapter = LatestSermonsListAdapter(latestSermonsItems) { onItemClick(it) }
      binding.recyclerView.adapter = adapter
      callback?.invoke()
    }
  }

  internal fun onItemClick(sermonItem: SermonOutlineInfo) {
    val intent = Intent(this, SermonActivity::class.java).apply {
      // The whole outline object goes into the intent under the key "Sermon".
      putExtra("Sermon", sermonItem)
    }
    startActivity(intent)
  }
}
