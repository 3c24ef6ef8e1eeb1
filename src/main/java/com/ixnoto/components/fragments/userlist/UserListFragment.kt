/*
 * Shows a list of users for a user or photo id as a full-screen, frameless dialog and pages the
 * results through a PhotoFeedLoader. onCreate reads the list type, id and source from the
 * arguments. It then either rebuilds the loader from the state saved in onSaveInstanceState or
 * builds a new one whose endpoint comes from the list type and whose only query entry is the id.
 * onViewCreated wires the RecyclerView and adapter, asks for another page whenever the scroll
 * emitter fires, registers the loader and starts the first load, while pageListener turns each
 * page into adapter updates. onDestroyView clears the subscription and unregisters the loader but
 * keeps it for the next view.
 */
package com.ixnoto.components.fragments.userlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import paging.PagedDataObserver
import com.ixnoto.components.R
import com.ixnoto.components.views.recyclerview.PxRecyclerView
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.PhotoFeedLoader
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.RequestState
import databinding.FragmentUserListBinding
import decorations.SpacingItemDecoration as SpacingDecoration
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import app.dispatch3.CallbackDispatcher as FragmentHandler
import com.ixnoto.utils.rx.EndlessScrollEmitter.Companion as PagedDataFactory
import com.ixnoto.utils.rx.EndlessScrollEmitter
import sources.DiscoverSource
import io.reactivex.rxjava3.schedulers.Schedulers as SchedulerPool
import app.util.dpToPx
import com.ixnoto.core.models.User
import app.userlist.ui.UserListAdapter
import app.userlist.ui.UserListType
import java.util.TreeMap

class UserListFragment : DialogFragment() {

    // khomefeed: the older home feed's likers list (UserListFragment.Type.LIKERS)
    object Type {
        @JvmField
        val LIKERS = UserListType.LIKERS
    }

    /**
     * Both extra overloads forward to the three-argument newInstance with a null DiscoverSource,
     * so the source they are given never reaches the arguments.
     */
    companion object {
        /** feedv2d: the feedv2 feed's likers list ([source] is the feed, which no discover source names). */
        @JvmStatic
        fun newInstance(type: ListType, photoId: Int, source: app.core.util.analytics.UserListSource?): UserListFragment =
            newInstance(type.type, photoId, null)
        // khomefeed: the older home feed's likers list
        @JvmStatic
        @JvmName("newInstanceForFeed")
        fun newInstance(type: UserListType?, userOrPhotoId: Int, source: analytics.FeedSource): UserListFragment =
            newInstance(type, userOrPhotoId, null as DiscoverSource?)

        @JvmField
        val KEY_LIST_TYPE = UserListFragment::class.java.name + ".LIST_TYPE"
        @JvmField
        val KEY_USER_OR_PHOTO_ID = UserListFragment::class.java.name + ".USER_OR_PHOTO_ID"
        @JvmField
        val KEY_SOURCE = UserListFragment::class.java.name + ".SOURCE"
        /**
         * Key for the loader snapshot written in onSaveInstanceState and read back in onCreate.
         */
        @JvmField
        val KEY_USER_LIST_REST_BINDER = UserListFragment::class.java.name + ".USER_LIST_REST_BINDER"

        /**
         * Stores the type and source as serializables and the id as an int; a null type or source
         * is stored as null and reads back as null in onCreate.
         */
        @JvmStatic
        fun newInstance(type: UserListType?, userOrPhotoId: Int, source: DiscoverSource?): UserListFragment {
            val fragment = UserListFragment()
            val args = Bundle()
            args.putSerializable(KEY_LIST_TYPE, type)
            args.putInt(KEY_USER_OR_PHOTO_ID, userOrPhotoId)
            args.putSerializable(KEY_SOURCE, source)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var binding: FragmentUserListBinding
    /**
     * Set in onViewCreated from the RecyclerView; its pageSubject drives the loading of further
     * pages.
     */
    var pagedData: EndlessScrollEmitter? = null
    lateinit var userListAdapter: UserListAdapter
    var listType: UserListType? = null
    /**
     * Holds the pageSubject subscription; it is cleared rather than disposed in onDestroyView, so
     * a later view can add a new subscription to the same bag.
     */
    val disposables = DisposableBag()
    var userOrPhotoId: Int = 0

    var source: DiscoverSource? = null

    /**
     * Outlives the view, so a recreated view reuses the same loader and the pages it has already
     * loaded.
     */
    var request: PhotoFeedLoader? = null

    /** The loader's pages go into the list: a refresh replaces the users, a further page appends. */
    val pageListener = object : PagedDataObserver() {
        override fun onRefreshed(items: List<*>) {
            // A refresh replaces the whole list, so entries that are not User are dropped and
            // every row is rebound.
            userListAdapter.users = items.filterIsInstance<User>().toMutableList()
            userListAdapter.notifyDataSetChanged()
        }

        override fun onAppended(items: List<*>) {
            // Captured before adding, so it is the index of the first new row: with 20 users and a
            // page of 10, rows 20 to 29 are reported as inserted.
            val start = userListAdapter.users.size
            userListAdapter.users.addAll(items.filterIsInstance<User>())
            userListAdapter.notifyItemRangeInserted(start, items.size)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, and that happens after onCreate.
        setStyle(STYLE_NO_FRAME, R.style.NoTitleDialogFullscreen)
        arguments?.let {
            listType = it.getSerializable(KEY_LIST_TYPE) as UserListType?
            userOrPhotoId = it.getInt(KEY_USER_OR_PHOTO_ID)
            source = it.getSerializable(KEY_SOURCE) as DiscoverSource?
        }
        // Saved state is used only when the bundle holds the loader key; the stored RequestState
        // is turned back into a loader.
        val restored = savedInstanceState
            ?.takeIf { it.containsKey(KEY_USER_LIST_REST_BINDER) }
            ?.getSerializable(KEY_USER_LIST_REST_BINDER)
            ?.let { it as RequestState }?.let { PhotoFeedLoader.create(it) }
        if (restored == null) {
            // No saved state: build a fresh loader for this list
            val endpoint = getListEndpoint()
            // The query has a single entry, id mapped to userOrPhotoId, in a map ordered by
            // NaturalOrderComparator.
            val keysAndValues = arrayOf<Any>("id", userOrPhotoId)
            val map = TreeMap<String, Any?>(NaturalOrderComparator())
            val key = keysAndValues[0]
            val value = keysAndValues[1]
            if (key !is String) {
                throw IllegalArgumentException("QueryMap keys only support the String type")
            }
            map[key] = value
            // The resolved URL is the endpoint with the id appended, e.g. followers of user 42
            // give "/users/followers42".
            val cacheKey: String? = getListEndpoint() + userOrPhotoId
            val loader = PhotoFeedLoader()
            loader.endpoint = endpoint
            val params = QueryMap()
            loader.params = params
            params.params.putAll(map)
            loader.resolvedUrl = cacheKey
            if (cacheKey == null) {
                loader.resolvedUrl = PhotoFeedLoader.buildCacheKey(endpoint, loader.params)
            }
            loader.isFirstLoad = false
            // Pages from this loader go to pageListener, which fills the adapter.
            loader.tracker = pageListener
            loader.cacheKey = "endCursor"
            loader.itemFilter = null
            request = loader
        } else {
            request = restored
            // The restored loader is attached to this instance's pageListener so its pages reach
            // the new adapter.
            restored.tracker = pageListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_user_list, container, false)
            ?: throw NullPointerException("rootView")
        // The layout's root is itself the list, so the same view is passed twice to the binding,
        // and any other root type fails the cast.
        val recyclerView = root as PxRecyclerView
        binding = FragmentUserListBinding(17, recyclerView, recyclerView)
        setStyle(STYLE_NO_FRAME, R.style.NoTitleDialogFullscreen)
        return binding.root as PxRecyclerView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog is null when the fragment is embedded rather than shown as a dialog, and then
        // no size is set; otherwise the window takes the portrait bottom-sheet width and height.
        val dialog = dialog
        dialog?.window?.setLayout(
            resources.getDimensionPixelSize(R.dimen.bottom_sheet_parent_portrait_width),
            resources.getDimensionPixelSize(R.dimen.bottom_sheet_parent_portrait_height)
        )
    }

    /**
     * Only FOLLOWERS, FRIENDS and COMMUNITY_NEWS_ITEM have endpoints; any other type, LIKERS
     * included, and a null type all give null.
     */
    fun getListEndpoint(): String? {
        return when (listType) {
            UserListType.FOLLOWERS -> "/users/followers"
            UserListType.FRIENDS -> "/users/friends"
            UserListType.COMMUNITY_NEWS_ITEM -> "/photos/votes"
            else -> null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the scroll subscription and detaches the loader from the old view; the loader
        // itself stays for onSaveInstanceState and the next onViewCreated.
        disposables.clear()
        request?.unregisterListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved when no loader exists, and onCreate then builds a new one.
        request?.let { outState.putSerializable(KEY_USER_LIST_REST_BINDER, it.snapshot()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.recyclerView as PxRecyclerView).layoutManager = LinearLayoutManager(context)
        userListAdapter =
            UserListAdapter(FragmentHandler(28, this), FragmentUserListBinding(21, this, view))
        (binding.recyclerView as PxRecyclerView).adapter = userListAdapter
        (binding.recyclerView as PxRecyclerView).addItemDecoration(
            SpacingDecoration(
                dpToPx(4), 0, 12, 0, false
            )
        )
        // Each emission of pageSubject asks the loader for the next page through tryLoad, with the
        // subscription made on the IO scheduler.
        pagedData = PagedDataFactory.fromRecyclerView(binding.recyclerView as PxRecyclerView)
        disposables.add(pagedData!!.pageSubject
            .subscribeOn(SchedulerPool.io())
            .subscribe { request?.tryLoad() })
        // Registered here and unregistered in onDestroyView, so each view gets its own
        // registration before loadAsync starts loading.
        request?.registerListener()
        request?.loadAsync()
    }


    // feedv2d: the list kinds the feedv2 feed opens.
    enum class ListType(val type: UserListType) { LIKERS(UserListType.LIKERS) }
}
