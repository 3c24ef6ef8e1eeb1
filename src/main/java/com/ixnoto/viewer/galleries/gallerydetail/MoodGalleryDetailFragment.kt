/*
 * Shows the photos of one mood gallery. It reads the mood id and slug from its arguments, embeds a
 * PhotoCardsFragment pointed at "/mood/photos" with that slug, and hands swipe-refresh events and
 * view model updates to GalleryDetailCallback instances. Swipe refresh stays enabled only while
 * the app bar is fully expanded. The offset listener behind this is attached in onResume and
 * removed in onPause. The refresh spinner is hidden once pendingRefreshCount counts down to zero.
 * Callers build the arguments with moodArgs and pass them to newInstance, and onCreate reads them
 * before onViewCreated uses the slug.
 */
package com.ixnoto.viewer.galleries.gallerydetail

import app.foryou.listeners.ClickDispatcher
import app.foryou.listeners.FeedListener
import app.gallery.FunctionConsumer
import app.feed.images.FunctionObserver
import app.gallery.detail.GalleryCoverViewModel
import app.gallery.detail.GalleryDetailCallback
import app.gallery.detail.GalleryViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentMoodGalleryDetailBinding

import com.ixnoto.utils.rx.SwipeRefreshObservable

import io.reactivex.rxjava3.disposables.Disposable

import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener as OffsetChangedListener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.commit

import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.RestUtils
import com.ixnoto.viewer.R
import com.ixnoto.viewer.explore.indexpage.PhotoCardsFragment
import com.google.android.material.appbar.AppBarLayout

class MoodGalleryDetailFragment : BaseViewBindingFragment<FragmentMoodGalleryDetailBinding>(),
    OffsetChangedListener {

    lateinit var slug: String
    var moodId: Int = 0
    lateinit var viewModel: GalleryCoverViewModel
    private var subscription: Disposable? = null

    var photoCardsFragment: PhotoCardsFragment? = null

    /**
     * Only hideRefreshWhenDone decrements this, and only while the spinner shows. Starting from 2,
     * the first call leaves 1 and the spinner running, and the second reaches 0 and hides it.
     */
    var pendingRefreshCount = 0

    companion object {

        private const val CLASS_NAME = "MoodGalleryDetailFragment"

        /**
         * Prefixing the keys with the class name gives "MoodGalleryDetailFragment.KEY_SLUG", which
         * keeps them apart from other keys in the same bundle.
         */
        private const val KEY_SLUG = "$CLASS_NAME.KEY_SLUG"

        private const val KEY_MOOD_ID = "$CLASS_NAME.KEY_MOOD_ID"

        /** The arguments of a mood gallery's screen: its id and slug, as onCreate reads them. */
        @JvmStatic
        fun moodArgs(moodId: Int, slug: String): Bundle = Bundle().apply {
            putInt(KEY_MOOD_ID, moodId)
            putString(KEY_SLUG, slug)
        }

        @JvmStatic
        fun newInstance(arg: Bundle): MoodGalleryDetailFragment {
            // The bundle is attached unchanged, so it should come from moodArgs for onCreate to
            // find its keys.
            val fragment = MoodGalleryDetailFragment()
            fragment.arguments = arg
            return fragment
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // An offset of 0 means the app bar is fully expanded, so refresh is allowed only then. An
        // offset of -40 disables it. Comparing first skips writes when the state already matches.
        if (binding.swipeLayout.isEnabled != (verticalOffset == 0)) {
            binding.swipeLayout.isEnabled = verticalOffset == 0
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMoodGalleryDetailBinding {
        return FragmentMoodGalleryDetailBinding.inflate(
            inflater,
            container,
            false
        )
    }

    fun hideRefreshWhenDone() {
        // When no refresh is showing, the count is left untouched.
        if (binding.swipeLayout.isRefreshing) {
            pendingRefreshCount--
            if (pendingRefreshCount == 0) {
                binding.swipeLayout.isRefreshing = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the slug falls back to an empty string and the mood id to 0.
        slug = arguments?.getString(KEY_SLUG) ?: ""
        moodId = arguments?.getInt(KEY_MOOD_ID) ?: 0
    }

    override fun onDestroyView() {
        // Stops the spinner and its animation, and disposes the refresh subscription, before the
        // view that both depend on is torn down.
        binding.swipeLayout.isRefreshing = false
        binding.swipeLayout.clearAnimation()
        RestUtils.disposeQuietly(subscription)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the listener is registered only while the fragment is resumed
        // and is never added twice.
        binding.appBarLayout.removeOnOffsetChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        binding.appBarLayout.addOnOffsetChangedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val factory = GalleryViewModelFactory(this)
        val provider = ViewModelProvider(this, factory)
        viewModel = provider.get(GalleryCoverViewModel::class.java)

        // After recreation, the child fragment manager restores the existing fragment, so it is
        // reused instead of adding a second copy to the container.
        val photoCardsFragment: PhotoCardsFragment? = childFragmentManager
            .findFragmentById(R.id.photo_card_fragment_container) as PhotoCardsFragment?
        if (photoCardsFragment == null) {
            val queryMap = QueryMap(
                "slug", slug
            )
            val opts = Bundle().apply {
                putSerializable(PhotoCardsFragment.restQueryMapKey, queryMap)
                putString(PhotoCardsFragment.endpointKey, "/mood/photos")
                putSerializable(PhotoCardsFragment.argViewSourceKey, null)
                // Refresh is turned off in the child list, and this screen's own swipe layout
                // drives refreshing instead.
                putBoolean(ListFragment.REFRESH_ENABLED_ARG, false)
            }
            this.photoCardsFragment =
                PhotoCardsFragment().apply { arguments = opts }
            childFragmentManager.commit {
                add(
                    R.id.photo_card_fragment_container,
                    this@MoodGalleryDetailFragment.photoCardsFragment!!
                )
            }
        } else {
            this.photoCardsFragment = photoCardsFragment
        }

        // Each swipe-refresh emission goes to callback 0. The handle is kept so that onDestroyView
        // can dispose it.
        subscription = SwipeRefreshObservable(binding.swipeLayout).refreshSubject
            .subscribe(FunctionConsumer(24, GalleryDetailCallback(this, 0)))

        // Observers tied to viewLifecycleOwner stop when the view is destroyed. State changes go
        // to callback 2 and results go to callback 1.
        viewModel.stateHolder.observe(viewLifecycleOwner, FunctionObserver(2, GalleryDetailCallback(this, 2)))

        viewModel.resultHolder.observe(viewLifecycleOwner, FunctionObserver(2, GalleryDetailCallback(this, 1)))

        binding.toolbar.inflateMenu(R.menu.gallery_detail_menu)

        // Navigation taps and menu item clicks are forwarded to this fragment through dispatcher
        // objects, each built with a fixed code.
        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(6, this))

        binding.toolbar.setOnMenuItemClickListener(FeedListener(3, this))
    }
}
