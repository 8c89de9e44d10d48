/*
 * Shows sermon outlines from the shared SermonData.outlineItems in a RecyclerView and opens the
 * chosen one in either the v1 or the v2 outline screen. Deleting an item is handed to SCCommon.
 * The list is drawn on create only when the shared array is non-null and non-empty.
 * Pull-to-refresh re-reads the shared array and rebuilds the adapter.
 */
package com.seldedor.android.library.sermons

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldedor.android.BaseActivity
import com.seldedor.android.SCAnalytics
import com.seldedor.android.SCCommon
import com.seldedor.android.SermonData
import com.seldedor.android.SermonOutlineActivityV2
import com.seldedor.android.SermonOutlineInfo
import com.seldedor.android.databinding.LibraryContentListBinding
import com.seldedor.android.library.outlines.outlinesV1.SermonOutlineActivity
import java.io.File
import java.io.Serializable

class SermonListActivity : BaseActivity() {
    lateinit var binding: LibraryContentListBinding
    private var adapter: SermonListAdapter? = null
    /**
     * A snapshot of SermonData.outlineItems that is re-read only on refresh, so later changes to
     * the shared array show up only after a pull-to-refresh.
     */
    private var sermonItems: Array<SermonOutlineInfo>? = null
    private var clickedItem: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LibraryContentListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // The callback stops the spinner only after the new adapter is attached.
        binding.refreshContainer.setOnRefreshListener {
            loadAndDisplayList(true) {
                binding.refreshContainer.isRefreshing = false
            }
        }

        sermonItems = SermonData.outlineItems
        // With a null or empty array no adapter is set, and the list stays blank until a refresh.
        if(sermonItems != null) {
            if (sermonItems!!.isNotEmpty()) {
                loadAndDisplayList(false)
            }
        }
    }

    /**
     * Both branches build the same adapter. forceUpdate only decides whether sermonItems is
     * re-read from SermonData first, and the callback runs synchronously at the end.
     */
    private fun loadAndDisplayList(forceUpdate: Boolean, callback: (() -> Unit)? = null) {
        if (forceUpdate) {
            sermonItems = SermonData.outlineItems
            adapter = SermonListAdapter(
                sermonItems!!,
                { item -> onItemClick(item) },
                { item -> deleteOutlineDialog(item) }
            )
            binding.recyclerView.adapter = adapter
            if (callback != null) {
                callback()
            }
        } else {
            adapter = SermonListAdapter(
                sermonItems!!,
                { item -> onItemClick(item) },
                { item -> deleteOutlineDialog(item) }
            )
            binding.recyclerView.adapter = adapter
            if (callback != null) {
                callback()
            }
        }
    }

    // A locally stored v1 outline file takes precedence over the v2 outline
    private fun useOutlineV2(outline2Exists: Boolean, id: Int): Boolean {
        // Example: for id 42 with a non-empty outlineV2, v2 is used only if filesDir holds no
        // outline-42.txt.
        val fileName = "outline-$id.txt"
        val file = File(filesDir, fileName)
        return (outline2Exists && !file.exists())
    }

    private fun onItemClick(sermonItem: SermonOutlineInfo) {
        val parameters = HashMap<String,String?>()
        parameters["Outline Date"] = sermonItem.date

        // A null outlineV2 and an empty one both count as absent.
        val outlineV2Exists = (sermonItem.outlineV2 != null && sermonItem.outlineV2 != "")
        val useOutlineV2 = useOutlineV2(outlineV2Exists, sermonItem.id)

        // The v2 intent is built first and replaced when v1 is chosen, so the v1 screen gets only
        // the item and its media, not outlineId or outlineV2.
        var intent = Intent(this, SermonOutlineActivityV2::class.java)
        intent.putExtra("outlineId", sermonItem.id)
        intent.putExtra("outlineV2", sermonItem.outlineV2)
        intent.putExtra("sermon", sermonItem.media)
        if(!useOutlineV2) {
            intent = Intent(this, SermonOutlineActivity::class.java)
            // The cast selects the Serializable overload of putExtra.
            intent.putExtra("outline", sermonItem as Serializable)
            intent.putExtra("sermon", sermonItem.media)
            Log.d("Outline", "Using v1")
            parameters["Outline Version"] = "1.0"
        } else {
            Log.d("Outline", "Using v2")
            parameters["Outline Version"] = "2.0"
        }

        // Records the outline date and the chosen version before the screen starts.
        SCAnalytics.logEvent("Notes - Opened Outline", parameters)

        startActivity(intent)
    }

    private fun deleteOutlineDialog(outline: SermonOutlineInfo) {
        SCCommon.deleteOutlineDialog(this, binding.refreshContainer, outline)
    }

}
