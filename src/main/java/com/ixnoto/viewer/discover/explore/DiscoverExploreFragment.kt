/*
 * Hosts a PhotosFragment that shows the explore photo feed inside explore_fragment_container.
 * onCreateView only inflates the layout. onViewCreated then either reuses the child fragment
 * tagged "PhotosFragment", as after the framework restores child fragments, or creates and adds a
 * new one. The same tag string links the lookup and the add, so the two must stay equal.
 */
package com.ixnoto.viewer.discover.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.core.rest.RestQueryMap
import com.ixnoto.viewer.R
import com.ixnoto.core.viewlogger.ViewsLogger as PhotoFeed

class DiscoverExploreFragment : Fragment() {

    private val viewCache = mutableMapOf<Int, View>()
    private lateinit var photosFragment: PhotosFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_explore, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * Looking the child up by tag first keeps a restored child from being joined by a second copy
     * in the same container.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (childFragmentManager.findFragmentByTag("PhotosFragment") as? PhotosFragment)?.let { existingFragment ->
            photosFragment = existingFragment
        } ?: run {
            // The new feed uses an empty query map, the "/discover/explore" path, Explore as its
            // view source, and plays videos.
            photosFragment =
                PhotosFragment.newInstance(
                    PhotosFragment.makeArgs(
                        RestQueryMap(),
                        "/discover/explore",
                        PhotoFeed.ViewSource.Explore,
                        shouldPlayVideos = true
                    )
                )
            childFragmentManager.beginTransaction().apply {
                add(R.id.explore_fragment_container, photosFragment, "PhotosFragment")
                commit()
            }
            // Runs the add now rather than later, so the child is attached by the time
            // onViewCreated returns.
            childFragmentManager.executePendingTransactions()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = DiscoverExploreFragment()
    }
}
