/*
 * Shows galleries in a grid and picks where to fetch them from based on its arguments. A user id
 * leads to that user's galleries, the FEATURED stream leads to the discover endpoint with an
 * editors filter, and any other stream or a missing stream leads to the search endpoint. The
 * ListFragment base reads getEndpoint and getRequestParam, so onCreate must assign basePath and
 * filterParam before any load. onSearchStarted and onSearchResults share searchStartTime to time a
 * search for analytics. The factory methods and Args build the bundles that onCreate reads back.
 */
package com.ixnoto.viewer.galleries.galleries

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.ixnoto.components.activities.Navigator
import analytics.Analytics
import app.common.ui.list.ListFragment
import com.ixnoto.core.graphql.type.GallerySort
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.rest.RequestParam
import com.ixnoto.viewer.R
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.search.SearchActivity
import app.common.ui.list.ErrorStates as ErrorState
import decorations.SpacingItemDecoration as SpacingDecoration
import app.util.toPixels
import com.ixnoto.ui.emptystate.EmptyStateBuilder
import java.util.Calendar
import java.util.Date

class GalleriesFragment : ListFragment() {

    /*
     * Fields
     */

    companion object {

        /**
         * Each key is the fully qualified class name plus a suffix, for example the class name
         * followed by ".ARG_USER_ID".
         */
        @JvmField
        val ARG_GALLERY_STREAM = GalleriesFragment::class.java.name + ".ARG_GALLERY_STREAM"

        @JvmField
        val ARG_USER_ID = GalleriesFragment::class.java.name + ".ARG_USER_ID"

        @JvmField
        val ARG_NESTED_REFRESHING = GalleriesFragment::class.java.name + ".ARG_NESTED_REFRESHING"

        /**
         * setupAdapter installs this state first. onEmpty replaces it with NO_RESULTS_STATE, and
         * onViewCreated uses SEARCH_PROMPT_STATE when the host is a SearchActivity.
         */
        @JvmField
        val NO_GALLERIES_STATE = EmptyStateBuilder()
                .apply {
                    setIcon(R.drawable.ic_gallery)
                    setTitle(R.string.no_galleries_yet)
                }
                .build()

        @JvmField
        val NO_RESULTS_STATE = EmptyStateBuilder()
                .apply {
                    setIcon(R.drawable.ic_search)
                    setTitle(R.string.no_galleries_found)
                    setSubtitle(R.string.try_a_different_search)
                }
                .build()

        @JvmField
        val SEARCH_PROMPT_STATE = EmptyStateBuilder()
                .apply {
                    setIcon(R.drawable.ic_photos)
                    setTitle(R.string.find_your_inspiration)
                    setTitleColor(R.color.very_dark_gery_night_white)
                    setSubtitle(R.string.search_photos_people_galleries)
                    setSubtitleColor(R.color.search_medium_grey)
                }
                .build()

        @JvmStatic
        fun newInstance(stream: Stream): GalleriesFragment {
            // Args.makeArgs also stores Navigator.ARG_ANIMATE as false, so stream-based instances
            // open without animation.
            val args = Args.makeArgs(stream)

            return GalleriesFragment().apply {
                arguments = args
            }
        }

        @JvmStatic
        fun newInstance(): GalleriesFragment {
            // With no arguments, onCreate falls back to "/discover/galleries" with no filter
            // parameter.
            return GalleriesFragment()
        }

        @JvmStatic
        fun newInstance(userId: Int, refreshWithParent: Boolean): GalleriesFragment {
            val args = makeArgs(userId, refreshWithParent)

            return GalleriesFragment().apply {
                arguments = args
            }
        }

        @JvmStatic
        fun newInstance(args: Bundle): GalleriesFragment {
            return GalleriesFragment().apply {
                arguments = args
            }
        }

        /**
         * refreshWithParent is stored under ARG_NESTED_REFRESHING, and onCreate passes it to
         * setAutoRefresh.
         */
        @JvmStatic
        fun makeArgs(userId: Int, refreshWithParent: Boolean): Bundle {
            return Bundle().apply {
                putInt(ARG_USER_ID, userId)
                putBoolean(ARG_NESTED_REFRESHING, refreshWithParent)
            }
        }

        @JvmStatic
        fun makeArgs(stream: Stream): Bundle {
            return Args.makeArgs(stream)
        }
    }

    private val viewModel: GalleriesViewModel by viewModels()

    /**
     * -1 means no user. onCreate, getTrackingProperties and getScreenPath all branch on this
     * value.
     */
    private var userId: Int = -1

    /**
     * Set only when tracking is enabled. onSearchResults returns early while this is null, so
     * results with no recorded start send no event.
     */
    private var searchStartTime: Date? = null

    /**
     * While null, getRequestParam falls back to the base class's parameter.
     */
    private var filterParam: RequestParam? = null

    /**
     * getEndpoint and onPageChanged read this, so they must not run before onCreate assigns it.
     */
    private lateinit var basePath: String

    /*
     * ListFragment Implementation
     */

    override fun getEndpoint(): String =
            this.basePath

    override fun getRequestParam(): RequestParam =
            this.filterParam ?: super.getRequestParam()

    override fun onSearchResults(photos: MutableList<out Any>) {
        if (this.trackingEnabled) {
            val attributes = HashMap<String, Any>()

            val searchStartTime = this.searchStartTime ?: return

            val currentTime = Calendar.getInstance().time

            attributes.apply {
                this["terms"] = this@GalleriesFragment.searchQuery.toString()
                this["searchSort"] = GallerySort.ID_DESC.rawValue
                // Elapsed milliseconds since the search started: a start at 1000 and results at
                // 3500 give 2500.
                this["timeOn"] = currentTime.time - searchStartTime.time
                this["resultsCount"] = this@GalleriesFragment.pager.page?.totalCount ?: 0
                this["searchMode"] = "Traditional"
                this["searchType"] = "Galleries"
            }

            val tracks = HashMap<String, Any>().apply {
                // Requires the host activity to be a SearchActivity; with any other host this cast
                // throws.
                this["searchId"] = (activity as SearchActivity).searchId.toString()
                this["photoViews"] = photos.size
            }

            Analytics.trackEvent("Search", "Search", "", attributes, tracks)
        }
    }

    override fun onSearchStarted() {
        if (this.trackingEnabled) {
            this.searchStartTime = Calendar.getInstance().time
        }
    }

    override fun setupAdapter() {
        val adapter = GalleriesAdapter(requireContext()).apply {
            // True only when the direct parent fragment is a ProfileFragment.
            isProfile = this@GalleriesFragment.parentFragment is ProfileFragment

            galleryClickListener = object : GalleriesAdapter.OnGalleryClickListener {
                override fun onGalleryClick(holder: GalleryViewHolder, gallery: Gallery) {
                    Navigator.navigate(this@GalleriesFragment.activity, GalleryDetailFragment::class.java, GalleryDetailFragment.makeArgs(gallery), null, null)
                }
            }

            profileClickListener = object : GalleryViewHolder.OnProfileClickListener {
                override fun onProfileClick(userId: Int) {
                    Navigator.navigate(this@GalleriesFragment.activity, ProfileFragment::class.java, ProfileFragment.makeArgs(userId, null, null, null), null, null)
                }
            }
        }

        this.adapter = adapter
        listView.adapter = adapter

        // Falls back to a single column when there is no context to read the span count from.
        val spanCount = context?.resources?.getInteger(R.integer.grid_span_count) ?: 1

        val layoutManager = GridLayoutManager(context, spanCount).apply {
            orientation = GridLayoutManager.VERTICAL
        }

        val margin = resources.getDimension(R.dimen.fragment_card_spacing).toPixels()

        listView.layoutManager = layoutManager
        listView.addItemDecoration(SpacingDecoration(margin))

        listView.errorState = ErrorState.DEFAULT
        listView.emptyState = NO_GALLERIES_STATE
        listView.emptyStateView = emptyView
    }

    override fun onPageChanged(page: Int) {
        // Acts only while resumed, so page changes that arrive while paused trigger no loads.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // The search path "/discover/galleries/search" also matches this prefix. For both
            // endpoints, page 1 does nothing and every later page calls loadNextPage at once.
            val isMvp = this.basePath.startsWith("/discover/galleries")
            if (isMvp && page > 1) {
                this.loadNextPage()
            }
        }
    }

    override fun onEmpty(message: String?) {
        super.onEmpty(message)
        // The base class handles the empty result first; later empty displays then show the
        // no-results state instead of the no-galleries state.
        listView.emptyState = NO_RESULTS_STATE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Basepath can be either a stream or search method.
        arguments?.let {
            // The flag defaults to true, so stream bundles from Args.makeArgs, which never set it,
            // keep auto refresh on.
            setAutoRefresh(it.getBoolean(ARG_NESTED_REFRESHING, true))

            userId = it.getInt(ARG_USER_ID, -1)
            // A user id takes precedence over any stream stored in the same bundle.
            if (userId != -1) {
                filterParam = RequestParam("userId", userId)
                basePath = "/user/galleries"
            } else {
                // The stream may be absent, for example in a bundle passed to newInstance(args).
                // Null, EDITORS, POPULAR, FRESH and PROFILE all fall to the search endpoint with
                // no filter; only FEATURED adds the editors parameter.
                val stream = it.getParcelable<Stream>(ARG_GALLERY_STREAM)
                basePath = if (stream == Stream.FEATURED) {
                    filterParam = RequestParam("editors", true)
                    "/discover/galleries"
                } else {
                    "/discover/galleries/search"
                }
            }
        } ?: run {
            // With no arguments, auto refresh is left at whatever the base class sets and no
            // filter parameter is used.
            basePath = "/discover/galleries"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every emission reloads the list. The observer is bound to the view's lifecycle, so it
        // stops when the view is destroyed.
        viewModel.searchResults.observe(viewLifecycleOwner) {
            reload()
        }

        // Inside search, the empty list shows a search prompt instead of "no galleries", and
        // refreshList makes it visible right away.
        if (this.activity is SearchActivity) {
            listView.emptyState = GalleriesFragment.SEARCH_PROMPT_STATE
            listView.refreshList()
        }
    }

    /**
     * The user view reports a lower-case "galleries" with the id. The discover view reports the
     * pager's current page and page session instead.
     */
    override fun getTrackingProperties(): HashMap<String, Any?>? =
            if (this.userId != -1) {
                hashMapOf(
                        "view" to "galleries",
                        "userId" to this.userId
                )
            } else {
                hashMapOf(
                        "view" to "Galleries",
                        "viewInfo" to hashMapOf(
                                "pageNumber" to this.pager.currentPage(),
                                "pageSession" to this.pager.pageSession
                        )
                )
            }

    /**
     * For example, user 42 gives "/android/user/42/galleries".
     */
    override fun getScreenPath(): String =
            if (this.userId == -1) "/android/discover/galleries" else "/android/user/${this.userId}/galleries"

    override fun isSearchable(): Boolean = true

    /**
     * This is fixed to the search path and does not depend on basePath.
     */
    override fun getDefaultEndpoint(): String = "/discover/galleries/search"


    object Args {
        @JvmStatic
        fun makeArgs(stream: Stream): Bundle {
            return Bundle().apply {
                putParcelable(ARG_GALLERY_STREAM, stream)
                putBoolean(Navigator.ARG_ANIMATE, false)
            }
        }
    }

    /**
     * toString returns the lower-case label, while parceling uses the constant name, so the two
     * must not be confused.
     */
    enum class Stream(private val label: String) : Parcelable {
        EDITORS("editors"), POPULAR("popular"), FRESH("fresh"), FEATURED("featured"), PROFILE("profile");

        override fun toString(): String = label

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the constant name rather than the label; createFromParcel reads it back with
            // valueOf.
            out.writeString(name)
        }

        /**
         * The companion is named CREATOR so that it is exposed as the static CREATOR field that
         * Android's Parcelable mechanism requires.
         */
        companion object CREATOR : Parcelable.Creator<Stream> {
            override fun createFromParcel(parcel: Parcel): Stream {
                // The !! throws on a null string, and valueOf throws on a name that matches no
                // constant.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Stream?> {
                return arrayOfNulls(size)
            }
        }
    }


}
