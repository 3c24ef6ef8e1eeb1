/*
 * Embeds a PhotosFragment that lists photos from the liked-activities endpoint, then retargets
 * that same child to liked-photo search. onViewCreated creates the child, attaches the feed
 * listener and commits it into fl_photos at once. search rewrites the child's query, endpoint,
 * source and arguments, shows a progress dialog, rebinds a new page request and sets the
 * no-results banner. onEmptyStateChanged stores the flag, applies the given banner and caps the
 * adapter's item count. renviRioFragment is lateinit, so search and onEmptyStateChanged need
 * onViewCreated to have run first.
 */
package com.ixnoto.viewer.renvirio

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.R
import app.banner.BannerParamsBuilder
import app.banner.EmptyStateConfig
import app.home.tabs.EmptyStateListener
import listeners.EmptyStateActionListener
import app.foryou.listeners.FeedListener
import photos.createArgumentsWithDefaults
import photos.newFragment
import app.discover.SearchResultsFragment
import com.ixnoto.core.viewlogger.ViewsLogger.ViewSource as FeedSource

class RenviRioFragment : Fragment(), SearchResultsFragment, EmptyStateListener {

    lateinit var renviRioFragment: PhotosFragment
    var loading = false

    /**
     * The banner is built once per fragment instance and reused on every search.
     */
    val emptyStateConfig = EmptyStateConfig.Builder().apply {
        iconResId = R.drawable.ic_info
        titleId = R.string.empty_liked_photos_search
        titleStyle = R.style.Title4_SemiBold
        titleColor = R.color.black
    }.buildBanner()

    var empty = true

    // For renviRioFragment
    val listener = FeedListener(8, this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_discover, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragment = newFragment(
            PhotosFragment.createArgumentsWithDefaults(
                restQuery = QueryMap(),
                endpoint = "/v2/activities/liked",
                photosSource = FeedSource.Other,
                autoLoad = true,
                listIdentifier = "/v2/activities/liked" + "listIdentifier"
            )
        )
        fragment.itemClickListener = listener
        // The callbacks are set only if the child already has a photo adapter at this point.
        fragment.photoAdapter?.callbacks = listener
        renviRioFragment = fragment

        childFragmentManager.beginTransaction().replace(
            R.id.fl_photos,
            renviRioFragment
        ).commit()

        // Running pending transactions makes the commit take effect before this method returns, so
        // the child is attached before any later search.
        childFragmentManager.executePendingTransactions()

    }

    override fun search(keyword: String?) {
        // A non-empty keyword filters by the current user's id as likedBy together with terms. A
        // null or empty keyword gives an empty QueryMap.
        val queryMap = if (!keyword.isNullOrEmpty()) {
            QueryMap("likedBy", User.currentUser?.id, "terms", keyword)
        } else {
            QueryMap(*arrayOf<Any?>())
        }
        renviRioFragment.run {
            val photosSource = FeedSource.Search
            autoLoad = false
            progressDialog = ProgressDialog(context).apply {
                setMessage(
                    getString(R.string.search_activity_searching)
                )
            }
            progressDialog?.show()
            // Both the arguments bundle and the live fields are replaced, so the two describe the
            // same search query.
            arguments = PhotosFragment.createArgumentsWithDefaults(
                restQuery = queryMap,
                endpoint = "/photos/search/liked",
                photosSource = photosSource,
                listIdentifier = null
            )
            restQuery = queryMap
            endpoint = "/photos/search/liked"
            listIdentifier = null
            this.photosSource = photosSource
            // buildPageRequest is called after every field above is set, so the request reflects
            // the new query, endpoint and source.
            bindSource(buildPageRequest())
        }
        renviRioFragment.setEmptyState(emptyStateConfig)
    }

    override fun onEmptyStateChanged(
        empty: Boolean,
        emptyState: EmptyStateConfig,
        similarContentsNumber: Int
    ) {
        this.empty = empty
        renviRioFragment.setEmptyState(emptyState)
        renviRioFragment.photoAdapter?.apply {
            // maxCount becomes similarContentsNumber, and the whole adapter is refreshed so the
            // new limit applies.
            maxCount = similarContentsNumber
            notifyDataSetChanged()
        }
        renviRioFragment.setEmptyStateListener(EmptyStateActionListener(5, this))
    }

    companion object {

        @JvmStatic
        fun newInstance(): RenviRioFragment {
            return RenviRioFragment()
        }

    }

}
