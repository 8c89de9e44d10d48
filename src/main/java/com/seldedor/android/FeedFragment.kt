package com.seldedor.android

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.seldedor.android.databinding.FeedBinding
import com.seldedor.android.feed.ApiResponse
import com.seldedor.android.util.CampusListPopup
import com.seldedor.android.util.debugToast
import kotlinx.serialization.decodeFromString
import java.io.File
import java.io.FileReader

/*
 * This Fragment shows the user's Home Feed. It loads, and saves and refreshes
 * the feed.
 */

class FeedFragment : Fragment() {

    /*  - - - - - - - - - - - - - - - - - - - - -
        Properties and Variables
        - - - - - - - - - - - - - - - - - - - - - */

    private var _binding: FeedBinding? = null
    private val binding get() = _binding!!
    private lateinit var mAdapter: FeedAdapter
    private var feedScrolled = false
    companion object {
        fun newInstance() = FeedFragment()
    }
    init {Log.d("TMR", "\uD83D\uDC31 A NEW HOME FRAGMENT")}
    internal var lastFeedFetch = 0

    /*  - - - - - - - - - - - - - - - - - - - - -
        View Lifecycle
        - - - - - - - - - - - - - - - - - - - - - */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FeedBinding.inflate(inflater, container, false)
        return binding.root
    }

    // The initial RecyclerView will be populated with the file saved in the app's local storage,
    // if it exists on disk already.

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up the SwipeRefreshLayout to fetch new data
        binding.swipeRefresherDealie.setOnRefreshListener {
            // The download result is ignored, so a failed refresh still redisplays whatever
            // home.json is already on disk.
            fetchFeedFromNetwork {
                loadAndDisplayFeed {
                    binding.swipeRefresherDealie.isRefreshing = false
                }
            }
        }

        // Set up the RecyclerView layout manager
        binding.myRecyclerView.layoutManager = LinearLayoutManager(context)

        binding.myRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Check if the user is scrolling down (dy > 0) and if the analytics event hasn't been sent yet
                if (dy > 0 && !feedScrolled) {
                    feedScrolled = true
                    SCAnalytics.logEvent("Homefeed - Scrolled")
                }
            }
        })

        // Check network connectivity to display a warning if needed
        networkCheck()

        // The saved time is read only while the in-memory value is still zero, so a fetch made
        // during this instance is not overwritten.
        if (lastFeedFetch == 0) {
            context?.getSharedPreferences("", Context.MODE_PRIVATE)?.let {
                lastFeedFetch = it.getInt("lastHomeFeedFetch", 0)
            }
        }

        // Convert the current time to an integer and cast as Int instead of Long
        val nowSeconds = (System.currentTimeMillis() / 1000L).toInt()

        // Calculate 2 hours in seconds and add it to lastFeedFetch
        val twoHoursInSeconds = 2 * 60 * 60
        // Times are whole Unix seconds. Example: a last fetch at 1000 means the network is used
        // once now passes 8200. A zero value, as on first launch, always triggers a fetch.
        val lastFetchPlus2Hours = lastFeedFetch + twoHoursInSeconds

        when {
            nowSeconds > lastFetchPlus2Hours -> {
                fetchFeedFromNetwork {
                    loadAndDisplayFeed()
                }
            }
            else -> {
                loadAndDisplayFeed()
            }
        }

        // Restoring the flag keeps the scroll event from being logged again after recreation.
        savedInstanceState?.let {
            feedScrolled = it.getBoolean("scrollLogged")
        }

        // Campus List for homefeed
        val campusButton = activity?.findViewById<ImageButton>(R.id.locationButton)
        campusButton?.setOnClickListener {
            populateCampusList()
        }

        // Show the location blurb if no homefeed filter exists
        val currentFilter = SCUser2.settings.homefeedLocationFilter
        // A null or blank filter means no campus was chosen yet.
        if (currentFilter.isNullOrBlank()) {
            binding.locationBlurb.visibility = View.VISIBLE
        }
        binding.locationBlurb.setOnClickListener { populateCampusList() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding must not outlive the view; binding throws after this point.
        _binding = null
    }

    override fun onDestroy() {
        // The fetch time is persisted only here, so a fetch is forgotten if the fragment never
        // reaches onDestroy.
        context?.getSharedPreferences("", Context.MODE_PRIVATE)?.let {
            with (it.edit()) {
                putInt("lastHomeFeedFetch", lastFeedFetch)
                apply()
            }
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("scrollLogged", feedScrolled)
        super.onSaveInstanceState(outState)
    }

    /*  - - - - - - - - - - - - - - - - - - - - -
        Methods
        - - - - - - - - - - - - - - - - - - - - - */

    // Campus List popup
    private fun populateCampusList() {
        val popupHelper = CampusListPopup()
        val context = requireContext()
        val activity = requireActivity()
        popupHelper.showCampusList(context, activity) { wasSelected, selectedItem ->
            if (wasSelected && selectedItem != null) {
                // Store the slug as the campus filter:
                SCUser2.settings.homefeedLocationFilter = selectedItem.slug
                // Log an analytics event
                SCAnalytics.logEvent("Feed - Selected Campus", hashMapOf("Campus" to selectedItem.name))
                // Hide the location blurb, now that the user has chosen a location
                binding.locationBlurb.visibility = View.GONE
                // Show the feed again, filtered for the chosen campus
                loadAndDisplayFeed()
            }
        }
    }

    internal fun loadAndDisplayFeed(callback: (() -> Unit)? = null) {
        context?.let {
            /* Displays the feed from the home.json file on disk. If the file is missing,
            it is fetched first and this function is called again once it has downloaded. */

            // 1. Find out if the JSON file exists on disk
            val file = File(it.filesDir, "home.json")

            if (!file.exists()) {
                // On a failed download nothing is loaded, but the callback still runs (the refresh
                // spinner stops).
                fetchFeedFromNetwork { success ->
                    if (success) {
                        // Invoke the function recursively to attempt to load the newly fetched data
                        loadAndDisplayFeed(callback)
                    } else {
                        callback?.invoke()
                    }
                }
            } else {
                val reader = FileReader(file)
                try {
                    // Decode the data
                    val data = SCCommon.jsonFormat.decodeFromString<ApiResponse>(reader.use { r -> r.readText() })
                    // A missing posts list throws here and is handled by the parse-failure branch
                    // below.
                    val posts = data.posts!!
                    // The posts list has all posts in it, so now we're going to filter...
                    val filteredPosts =
                        if (!SCUser2.settings.bypassFeedFilter) {
                            filterPosts(posts)
                        } else {
                            posts // If bypassing the filter, show all posts
                        }
                    // Done with the filtering. Now finally populate the RecyclerView
                    mAdapter = FeedAdapter(Glide.with(this), filteredPosts.toTypedArray())
                    binding.myRecyclerView.adapter = mAdapter
                } catch (e: Exception) {
                    Log.d("TMR","\u26A0\uFE0F Home feed file did not parse correctly, $e")
                    SCAnalytics.nonFatalLog("Home feed file did not parse correctly...")
                }
                // The callback runs even when parsing failed, so callers such as the refresh
                // spinner are still released. Its exceptions are swallowed.
                callback?.let { onDone ->
                    try {
                        onDone()
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    // The big filtering operation on the main data coming down from the server:
    private fun filterPosts(posts: List<FeedItem>): List<FeedItem> {
        // Removal works on a copy so the loop can keep iterating the original list. A post whose
        // filters are null is always kept.
        val filteredPosts = posts.toMutableList()
        for (post in posts) {
            val filters = post.filters ?: continue
            // Filtering by campuses
            if (!filters.campuses.isNullOrEmpty() && filters.campuses.contains(SCUser2.settings.homefeedLocationFilter) == false) {
                filteredPosts.remove(post)
                continue // Move to the next post
            }
            // Filtering by Logged In status
            val userIsLoggedIn = SCUser2.settings.loginStatus == SCUser2.LoginStatus.LOGGED_IN
            // A null loggedIn filter means the post is shown whether or not the user is logged in.
            if (filters.loggedIn != null && filters.loggedIn != userIsLoggedIn) {
                filteredPosts.remove(post)
                continue
            }
            // If the "markers" key has a value in the post
            val markers = filters.markers
            val profileMarkers = SCUser2.profile?.markers
            var removedByMarker = false
            if (markers != null) {
                // For each of the markers... (an unknown marker stops the marker checks)
                for (marker in markers) {
                    // An unknown marker breaks out of this loop, so markers after it are not
                    // checked and the post goes on to the age and later filters. With no profile,
                    // no marker ever removes a post.
                    val shouldRemove = when (marker) {
                        "volunteer" -> profileMarkers != null && !profileMarkers.volunteer
                        "membership" -> profileMarkers != null && !profileMarkers.membership
                        "baptism" -> profileMarkers != null && !profileMarkers.baptism
                        "give" -> profileMarkers != null && !profileMarkers.give
                        "lead" -> profileMarkers != null && !profileMarkers.lead
                        "group" -> profileMarkers != null && !profileMarkers.group
                        "worship" -> profileMarkers != null && !profileMarkers.worship
                        "!volunteer" -> profileMarkers != null && profileMarkers.volunteer
                        "!membership" -> profileMarkers != null && profileMarkers.membership
                        "!baptism" -> profileMarkers != null && profileMarkers.baptism
                        "!give" -> profileMarkers != null && profileMarkers.give
                        "!lead" -> profileMarkers != null && profileMarkers.lead
                        "!group" -> profileMarkers != null && profileMarkers.group
                        "!worship" -> profileMarkers != null && profileMarkers.worship
                        else -> break
                    }
                    if (shouldRemove) {
                        filteredPosts.remove(post)
                        removedByMarker = true
                        break // exit the loop
                    }
                }
            }
            if (removedByMarker) {
                continue
            }
            // Filtering by age
            val ageRanges = filters.ageRanges
            // With no profile, the user's age range is null and matches no listed range, so the
            // post is removed.
            if (!ageRanges.isNullOrEmpty() && !ageRanges.contains(SCUser2.profile?.ageRange)) {
                filteredPosts.remove(post)
                continue
            }
            // Filtering for parents ("forParents" key)
            if (filters.forParents == true) {
                // A null profile or unknown kids value keeps the post; only an explicit false
                // removes it.
                if (SCUser2.profile?.kids == false) { // only if the user has declared that they do not have kids do we filter this content
                    filteredPosts.remove(post)
                    continue
                }
            }
            // Filtering by gender
            if (!filters.gender.isNullOrBlank()) {
                // A null profile never equals a non-blank gender, so such posts are removed when
                // no profile exists.
                if (SCUser2.profile?.gender != filters.gender) {
                    filteredPosts.remove(post)
                }
            }
        }
        return filteredPosts
    }

    private fun networkCheck() {
        // This throws if the fragment is not attached. Offline, the list is hidden and the warning
        // shown instead.
        if (SCCommon.isDataConnectionAvailable(context as Context)) {
            binding.connectionBlurb.visibility = View.GONE
            binding.myRecyclerView.visibility = View.VISIBLE
        } else {
            binding.connectionBlurb.visibility = View.VISIBLE
            binding.myRecyclerView.visibility = View.GONE
        }
    }

    // Download the HomeFeed file in the background, to be loaded on launch.
    private fun fetchFeedFromNetwork(callback: ((Boolean) -> Unit)? = null) { // callback is a function that takes a Boolean
        context?.let { context ->
            // First check if internet connectivity exists, to show the error message if needed.
            networkCheck()
            // Use Fuel to pull json at path
            val file = File(context.filesDir, "home.json")
            // The response is written beside home.json, the file loadAndDisplayFeed reads, and
            // replaces it only when the download succeeded.
            val download = File(context.filesDir, "home.json.download")
            Fuel.download("https://feed.example/app-posts/")
                .fileDestination { _, _ -> download }
                .response { _, _, result ->
                    result.success {
                        download.renameTo(file)
                        debugToast("\uD83C\uDF0E Fetched feed from network", context)
                        try {
                            callback?.let { it(true) } // The file downloaded successfully
                        } catch (_: Exception) {
                        }
                        // Set after the callback has run, so that callback still sees the previous
                        // fetch time.
                        lastFeedFetch = (System.currentTimeMillis() / 1000L).toInt()
                    }
                    result.failure {
                        try {
                            callback?.let { it(false) } // The file did not download successfully
                        } catch (_: Exception) {
                        }
                        debugToast("\uD83D\uDED1\uD83C\uDF0E Network fetch failed... ", context)
                    }
                }
        }
    }
}
