/*
 * Lists the users who voted on one photo as a paged list built on the ListFragment base class.
 * onCreate reads the photo id, a second like count and a source from arguments keyed by the
 * companion constants. The overrides supply the votes endpoint, a URL and query built from the
 * photo id, a DisposableUserSource view model scoped to this fragment, and an adapter that
 * receives the second like count.
 */
package com.ixnoto.components.fragments.userlist

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import bundles.getSerializableCompat
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.QueryMap
import decorations.SpacingItemDecoration
import emptystate.EmptyStateCallback
import app.explore2.ViewModelFactory
import app.binding.BannerClickAction as FragmentListener
import lists.ListViewModel as GalleriesViewModel
import app.dispatch4.CallbackDispatcher as FragmentObserver
import sources.DiscoverSource
import app.util.dpToPx
import app.userlist.ui.DisposableUserSource
import app.userlist.ui.PaginatedUserAdapter
import androidx.lifecycle.ViewModelProvider as ModelProvider

class UserListFragmentV2 : ListFragment<User>() {

    lateinit var usrListViewModel: DisposableUserSource
    var adapter: PaginatedUserAdapter? = null
    var source: DiscoverSource? = null

    var photoId = 0
    var cnLikeCount = 0

    override fun getEndpoint(): String = "/photos/votes"

    /**
     * The photo id is appended with no separator, e.g. photo 42 gives "/photos/votes42".
     */
    override fun getUrlWithPhotoId(): String = getEndpoint() + photoId

    /**
     * The single query entry maps id to photoId.
     */
    override fun createRequestParams(): QueryMap = QueryMap("id", photoId)

    override fun createViewModel(): GalleriesViewModel {
        // The provider is scoped to this fragment, so the factory builds a model only when none
        // exists yet, and a recreated fragment gets the same model.
        val factory = ViewModelFactory(buildPageRequest(), 4)
        usrListViewModel = ModelProvider(this, factory).get(DisposableUserSource::class.java)
        return usrListViewModel
    }

    override fun setUpAdapter() {
        // The adapter is also stored in listAdapter so the base class works with the same
        // instance.
        adapter = PaginatedUserAdapter(
            cnLikeCount,
            FragmentListener(13, this),
            FragmentObserver(22, this)
        ).also { listAdapter = it }
        recyclerView.apply {
            // Qualified because inside apply a bare adapter would name the RecyclerView's own
            // property.
            adapter = this@UserListFragmentV2.adapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(SpacingItemDecoration(dpToPx(12), 0, 0, 0))
            setErrorState(emptyState)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no arguments were set; the two int reads fall back to zero.
        source = getSerializableCompat(requireArguments(), KEY_SOURCE, DiscoverSource::class.java)
        photoId = arguments?.getInt(KEY_USER_OR_PHOTO_ID) ?: 0
        cnLikeCount = arguments?.getInt(KEY_CN_LIKE_COUNT) ?: 0
        emptyCallback = EmptyStateCallback(3, this)
    }

    companion object {
        @JvmField
        val KEY_USER_OR_PHOTO_ID = UserListFragmentV2::class.java.name + ".USER_OR_PHOTO_ID"
        @JvmField
        val KEY_CN_LIKE_COUNT = UserListFragmentV2::class.java.name + ".ARG_CN_LIKE_COUNT"
        @JvmField
        val KEY_SOURCE = UserListFragmentV2::class.java.name + ".SOURCE"
    }
}
