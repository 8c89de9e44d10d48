/*
 * Shows a scrollable list of youth messages and opens a detail screen for the one tapped. On
 * create it reads the list already held by YouthMessageData. If that list is empty, it asks
 * YouthMessageData.load to fetch first; otherwise it builds the adapter straight away.
 * Pull-to-refresh always reloads, and its callback stops the refresh spinner once the new adapter
 * is attached.
 */
package com.seldedor.android.library.youth

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldedor.android.BaseActivity
import com.seldedor.android.data.YouthMessageData
import com.seldedor.android.databinding.LibraryContentListBinding
import com.seldedor.android.library.youth.data.YouthMessage

class YouthMessageListActivity : BaseActivity() {
    lateinit var binding: LibraryContentListBinding
    /**
     * Assigned in onCreate before any call to loadAndDisplayList, which the non-forced path relies
     * on.
     */
    private lateinit var youthMessageItems: List<YouthMessage>
    private var adapter: YouthMessageListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LibraryContentListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        binding.refreshContainer.setOnRefreshListener {
            loadAndDisplayList(true) {
                binding.refreshContainer.isRefreshing = false
            }
        }

        youthMessageItems = YouthMessageData.youthMessages
        // An empty list forces a load so the screen does not open blank; no callback is passed
        // because no refresh spinner was started.
        if (youthMessageItems.isEmpty()) {
            loadAndDisplayList(true)
        } else {
            loadAndDisplayList(false)
        }
    }

    /**
     * With forceUpdate true, the list and adapter are rebuilt only inside load's completion block;
     * with false, the current youthMessageItems is reused. Either way a fresh adapter replaces the
     * old one, and callback runs after it is attached.
     */
    private fun loadAndDisplayList(forceUpdate: Boolean, callback: (() -> Unit)? = null) {
        if (forceUpdate) {
            YouthMessageData.load {
                youthMessageItems = YouthMessageData.youthMessages
                adapter = YouthMessageListAdapter(youthMessageItems) { onItemClick(it) }
                binding.recyclerView.adapter = adapter
                callback?.invoke()
            }
        } else {
            adapter = YouthMessageListAdapter(youthMessageItems) { onItemClick(it) }
            binding.recyclerView.adapter = adapter
            callback?.invoke()
        }
    }

    private fun onItemClick(youthMessageItem: YouthMessage) {
        val intent = Intent(this, YouthMessageActivity::class.java)
        // Passing the object as an extra requires YouthMessage to be Parcelable or Serializable.
        intent.putExtra("youthMessage", youthMessageItem)
        startActivity(intent)
    }
}
