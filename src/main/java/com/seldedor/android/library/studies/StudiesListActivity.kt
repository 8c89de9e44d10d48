/*
 * Shows a list of study items, taken from the launching intent's "studyItems" extra, or from the
 * bundled study-index.json asset when that extra is empty or the user pulls to refresh. Each load
 * builds a new StudiesListAdapter and installs it on the RecyclerView. A tapped row's position is
 * remembered so onResume can redraw just that row when returning from StudiesActivity.
 */
package com.seldedor.android.library.studies

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldedor.android.BaseActivity
import com.seldedor.android.SCCommon
import com.seldedor.android.StudyItem
import com.seldedor.android.databinding.LibraryContentListBinding
import java.io.InputStreamReader
import kotlin.io.readText
import kotlinx.serialization.decodeFromString

class StudiesListActivity: BaseActivity() {
  private var studyItems: Array<StudyItem>? = null
  private var adapter: StudiesListAdapter? = null
  /**
   * Position of the last tapped row, set in onItemClick and cleared in onResume once that row has
   * been rebound.
   */
  private var clickedItem: Int? = null
  lateinit var binding: LibraryContentListBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = LibraryContentListBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding.recyclerView.layoutManager = LinearLayoutManager(this)
    binding.refreshContainer.setOnRefreshListener {
      loadAndDisplayList(true) {
        // Stops the pull-to-refresh spinner once the list has been rebuilt.
        binding.refreshContainer.isRefreshing = false
      }
    }
    @Suppress("DEPRECATION")
    studyItems = ((intent.getSerializableExtra("studyItems") as Array<*>).filterIsInstance<StudyItem>()).toTypedArray()
    // An empty extra falls back to reading the asset file.
    if (studyItems?.isNotEmpty() as Boolean) {
      loadAndDisplayList(false)
    } else {
      loadAndDisplayList(true)
    }
  }
  override fun onResume() {
    super.onResume()
    // Rebinds only the row opened last, if any, instead of the whole list.
    clickedItem?.let { adapter?.notifyItemChanged(it) }
    clickedItem = null
  }
  private fun loadAndDisplayList(forceUpdate: Boolean, callback: (() -> Unit)? = null) {
    if (forceUpdate) {
      studyItems = try {
        SCCommon.jsonFormat.decodeFromString<Array<StudyItem>>(InputStreamReader(
          assets.open("study-index.json"),
          "UTF-8"
      ).readText())
      } catch (e: Exception) {
        Log.d("JSON Error", "🚨: ${e}")
        null
      }?.reversedArray()
      adapter = StudiesListAdapter(studyItems as Array<StudyItem>)
      { item, position -> onItemClick(item, position) }.apply {
        binding.recyclerView.adapter = this
      }
      callback?.invoke()
    } else {
      adapter = StudiesListAdapter(studyItems as Array<StudyItem>)
      { item, position -> onItemClick(item, position) }.apply {
        binding.recyclerView.adapter = this
      }
      callback?.invoke()
    }
  }
  private fun onItemClick(studyItem: StudyItem, position: Int) {
    clickedItem = position
    Intent(this, StudiesActivity::class.java).apply {
      putExtra("studyItem", studyItem)
    }.also {
      startActivity(it)
    }
  }
}
