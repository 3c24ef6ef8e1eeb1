/*
 * Shows a paged list of galleries in one of two modes chosen from the fragment arguments: a liked
 * list or an editors' search list, each with its own endpoint, request parameters and paginator.
 * The base class drives setup through overridden hooks that build the adapter, the view models and
 * the presenter link. Observers then keep the adapter's rows in step with view model events:
 * edited users and galleries replace matching rows, and galleries by a newly blocked user are
 * removed. The entity store is updated along with the first and third of these. Category is read
 * in onCreate, so request hooks called before it see the default.
 */
package com.ixnoto.viewer.explore.indexpage

import android.os.Bundle

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import blocking.UserBlockViewModel

import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.rest.Paginator
import com.ixnoto.core.rest.RequestParams
import com.ixnoto.viewer.R

import decorations.SpacingItemDecoration

import emptystate.EmptyState
import emptystate.EmptyStateBuilder

import entities.Entity
import entities.EntityStore

import featured.FeaturedGalleryAdapter
import featured.GalleriesViewModel
import featured.GalleriesViewModelFactory

import galleries.GalleryActionViewModel
import galleries.GalleryListPresenter

import galleryview.GalleryListView

import messages.MessageBar

import paginators.GalleryPaginator

import units.dp

import viewmodels.ViewModelBase

class GalleriesFragmentV2 : ListFragment<Gallery>(), GalleryListView {

    companion object {
        const val KEY_CATEGORY = "GalleriesFragmentV2.KEY_CATEGORY"
        const val CATEGORY_DEFAULT = "GalleriesFragmentV2.CATEGORY_DEFAULT"
        const val CATEGORY_LIKED = "GalleriesFragmentV2.CATEGORY_LIKED"

        @JvmStatic
        fun newInstance(args: Bundle? = null): GalleriesFragmentV2 {
            return GalleriesFragmentV2().apply {
                if (args != null) {
                    arguments = args
                }
            }
        }
    }

    /**
     * Any category other than CATEGORY_LIKED, including an unknown string, selects the search
     * endpoint.
     */
    override fun getRequestUrl(): String {
        return if (category == CATEGORY_LIKED) {
            "/liked/featured_galleries"
        } else {
            "/discover/galleries/searchV2"
        }
    }

    override fun getRequestParams(): RequestParams {
        return if (category == CATEGORY_LIKED) {
            RequestParams()
        } else {
            // The editors flag set here is what getHeaderSpacing checks for.
            RequestParams("editors", true)
        }
    }

    /**
     * Only the liked endpoint gets a GalleryPaginator; every other URL returns null.
     */
    override fun createPaginator(url: String): Paginator<Gallery>? {
        return when (url) {
            "/liked/featured_galleries" -> GalleryPaginator(0)
            else -> null
        }
    }

    override fun observeViewModels() {
        super.observeViewModels()

        galleriesViewModel.editedUser.observe(viewLifecycleOwner) { editedUser ->
            with(featuredGalleryAdapter) {
                // Every row is checked, so all galleries by the edited user are replaced, not just
                // the first. Rows without a user are skipped. Assigning by index is fine here
                // because the list size does not change.
                items.forEachIndexed { index, galleryItem ->
                    galleryItem.user?.run {
                        if (id == editedUser.id) {
                            items[index] = galleryItem.withUser(editedUser)
                            notifyItemChanged(index)
                            val updatedItem = items[index]
                            // Reads the row back so the store receives the copy carrying the
                            // edited user.
                            EntityStore.getInstance().updateItem(updatedItem as Entity, false)
                        }
                    }
                }
            }
        }

        galleriesViewModel.editedGallery.observe(viewLifecycleOwner) { gallery ->
            with(featuredGalleryAdapter) {
                // Only the first gallery with a matching id is replaced. An index of -1 means it
                // is not in the list, and nothing happens.
                items.indexOfFirst { it.id == gallery.id }.takeIf { it != -1 }
                    ?.run {
                        items[this] = gallery
                        // Passing a non-null payload lets the adapter bind the change partially
                        // instead of doing a full rebind.
                        notifyItemChanged(this, Any())
                    }
            }
        }

        galleryActionViewModel.d.observe(viewLifecycleOwner) {
            MessageBar.make(requireActivity(), it).build().show()
        }

        userBlockViewModel.blockState.observe(viewLifecycleOwner) { blockChange ->
            val blockedUserId = blockChange.first
            // Only block events are handled; an unblock leaves the list as is.
            val blocking = blockChange.second

            if (blocking) {
                with(featuredGalleryAdapter) {
                    val galleryIterator = items.iterator()
                    val identifier = galleriesViewModel.listAdapterStore?.identifier

                    // Removing through the iterator lets the list shrink inside the loop. For
                    // example, with blocked rows at 1 and 3, row 1 is removed first, the second
                    // row is then found at 2, and each notification matches the list at that
                    // moment.
                    while (galleryIterator.hasNext()) {
                        val gallery = galleryIterator.next()
                        if (gallery.user?.id == blockedUserId) {
                            // The position must be read before removal, because indexOf would
                            // return -1 afterwards.
                            val position = items.indexOf(gallery)
                            EntityStore.getInstance().updateItems(
                                identifier,
                                listOf(gallery.withUser(gallery.user!!.withBlocking(true)))
                            )
                            galleryIterator.remove()
                            notifyItemRemoved(position)
                        }
                    }
                }
            }
        }
    }

    private lateinit var featuredGalleryAdapter: FeaturedGalleryAdapter

    override fun setupRecyclerView() {
        // The presenter is built during construction, so its callbacks already exist when this
        // hook runs.
        featuredGalleryAdapter = FeaturedGalleryAdapter(requireContext()).apply {
            galleryCallbacks = galleryListPresenter.galleryCallbacks
        }
        listAdapter = featuredGalleryAdapter

        // Change animations are turned off below, so notifyItemChanged updates rows without a
        // cross-fade.
        recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())

            val leftRightItemSpacing = 16.dp
            val topBottomSpacing = 24.dp
            addItemDecoration(
                SpacingItemDecoration(
                    topBottomSpacing,
                    true,
                    leftRightItemSpacing,
                    8
                )
            )

            adapter = featuredGalleryAdapter
            setErrorState(errorState)
            setEmptyState(emptyState)
            emptyStateView = this@GalleriesFragmentV2.emptyStateView
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    override fun createGalleriesViewModel(): ViewModelBase<Gallery> {
        // The view model is stored in a field because the observers read its editedUser and
        // editedGallery.
        galleriesViewModel = ViewModelProvider(
            this,
            GalleriesViewModelFactory(listAdapterStore)
        ).get()

        // The presenter needs the action view model before its gallery callbacks are used.
        galleryListPresenter.galleryActionViewModel = galleryActionViewModel

        return galleriesViewModel
    }

    private val galleryListPresenter = GalleryListPresenter(this, -1, null)

    /**
     * The isShowingError flag is ignored. The adapter receives the total count and then fully
     * rebinds.
     */
    override fun updateEmptyState(isShowingError: Boolean, emptyState: EmptyState, totalItemCount: Int) {
        recyclerView.setEmptyState(emptyState)
        with(featuredGalleryAdapter) {
            this.totalItemCount = totalItemCount
            notifyDataSetChanged()
        }
    }

    private var category = CATEGORY_DEFAULT

    private lateinit var galleriesViewModel: GalleriesViewModel

    private val emptyState = EmptyStateBuilder()
        .setIconRes(R.drawable.ic_gallery)
        .setTitleRes(R.string.no_galleries_yet)
        .build()

    private val galleryActionViewModel: GalleryActionViewModel by viewModels()
    private val userBlockViewModel: UserBlockViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.title = getString(R.string.featured_galleries)
        category = arguments?.getString(KEY_CATEGORY) ?: CATEGORY_DEFAULT
    }

    /**
     * Gives 10 only in the default editors mode; the liked mode gives 0.
     */
    override fun getHeaderSpacing(): Int {
        if (getRequestUrl() == "/discover/galleries/searchV2" &&
            getRequestParams().get("editors") as? Boolean == true
        ) {
            return 10
        }
        return 0
    }

    override fun isPagingEnabled() = true

    override fun onScrolledToPosition(pos: Int) {

    }
}
