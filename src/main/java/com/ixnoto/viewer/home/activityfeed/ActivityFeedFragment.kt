/*
 * Shows an activity feed list of ActivityFeedItem entries, built on the feed list base class with
 * pull-to-refresh turned on. setupRecyclerView builds an ActivityFeedAdapter from a network
 * controller chosen by SDK level and three listener objects. Those listeners turn card taps into
 * navigation, dialogs, and like or follow actions whose subscriptions go into the view model's
 * disposables. The focus view is opened with FOCUS_REQUEST_CODE, and the photo id it returns is
 * kept in focusedPhotoId so getSharedElementPair can find the matching view by tag. Each emission
 * of the shared view model's feedData calls loadData.
 */
package com.ixnoto.viewer.home.activityfeed

import analytics.FeedSource
import analytics.FocusAnalytics.FocusSource
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProviders
import common.ViewModelCreatorFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.components.activities.FragmentStackActivity
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import lists.FeedListFragment as ListFragment
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment
import com.ixnoto.components.fragments.userlist.UserListFragment
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.User
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.models.feedv2.ActivityFeedItem
import com.ixnoto.core.rest.RestRequestState
import com.ixnoto.viewer.R
import com.ixnoto.viewer.comments.CommentListFragment
import com.ixnoto.viewer.galleries.dialog.AddToGalleryDialog
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import com.ixnoto.viewer.home.views.sneakpeek.ProfileSneakPeekDialog
import com.ixnoto.viewer.renvirio.RenviRioFragment
import com.ixnoto.viewer.messenger.MessengerFragment
import com.ixnoto.viewer.photodetail.FocusViewActivity
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.quests.QuestDetailsFragment
import connectivity.LegacyNetworkController
import connectivity.NetworkCallbackController
import de.hdodenhof.circleimageview.CircleImageView
import decorations.SpacingItemDecoration
import com.ixnoto.viewer.home.activityfeed.ActivityFeedFragment.FeedItemClickListener as FeaturedPhotographerViewListener
import com.ixnoto.viewer.home.activityfeed.ActivityFeedFragment.QuestClickListener as RenviRioCardListener
import feedviews.PhotoItemListener
import navigation.ActivityNavigator
import helpers.PhotoActionFactory
import helpers.PhotoDetailIntents
import app.diskcache.Identifiable as DataItem
import sharedviewmodels.ActivityFeedSharedViewModel
import app.util.DensityUtils as ViewUtils
import viewmodels.ActivityFeedViewModel
import viewmodels.PhotoLikeCallback
import viewmodels.UserFollowCallback

class ActivityFeedFragment : ListFragment<ActivityFeedItem<*, *>>() {

    override fun getScreenPath() = "/activity_feed"

    /**
     * Assigned only inside createViewModel. The like and follow handlers read it, so a tap handled
     * before createViewModel has run would throw UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ActivityFeedViewModel

    /**
     * Holds the most recent sneak-peek dialog so onSneakPeekDismissed and onDestroyView can
     * dismiss it. A new request replaces the reference without dismissing the dialog held before.
     */
    private var profileSneakPeekDialog: ProfileSneakPeekDialog? = null

    /**
     * Maps view ids to views found in the current layout. Misses are never stored, so an id
     * missing from the layout is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    override fun isPullToRefreshEnabled() = true
    /**
     * The first request for an id searches the fragment's root view and stores a hit. Later
     * requests return the stored view. For example, the second lookup of R.id.recycler_view skips
     * findViewById. The result is null while no view exists or when the id is absent.
     */
    override fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById(id)
            view?.let {
                viewCache[id] = view
            }
        }
        return view
    }
    /**
     * Must run whenever the view is destroyed, as onDestroyView does. Otherwise views from the old
     * layout would be returned after the view is recreated.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Receives the photo-card taps that ActivityFeedAdapter forwards.
     */
    private val itemListener: PhotoItemListener = object : PhotoItemListener {
        override fun onAddToGalleryClicked(photo: Photo?) {
            // The dialog reports back through a new AddToGalleryCallback and is tagged
            // GALLERIES_DIALOG in the activity's fragment manager.
            val dialog = AddToGalleryDialog.newInstance(photo?.id!!)
            dialog.listener = AddToGalleryCallback()
            dialog.show(activity!!.supportFragmentManager, GALLERIES_DIALOG)
        }

        // Opens the comment list in a new stack activity, passing the photo and both positions
        // through buildArgs. A null photo does nothing.
        override fun onCommentsClicked(photo: Photo?, photoPosition: Int, commentPosition: Int) {
            photo?.let {
                FragmentStackActivity.start(
                    requireContext(),
                    CommentListFragment::class.java,
                    CommentListFragment.buildArgs(
                        photo,
                        photoPosition,
                        commentPosition
                    )
                )
            }
        }

        override fun onGalleryClicked(gallery: Gallery?) {
            gallery?.let {
                ActivityNavigator.navigate(activity, GalleryDetailFragment::class.java, GalleryDetailFragment.buildArgs(it.userId, it.id), null, null)
            }
        }

        // The label picks the fragment's view model. The like subscription goes into that view
        // model's disposables, not this fragment's. PhotoLikeCallback receives photo.liked as read
        // before the action starts.
        override fun onLikeClicked(view: View?, photo: Photo?) {
            val viewModel = this@ActivityFeedFragment.viewModel
            if (photo != null) {
                viewModel.disposables.add(PhotoActionFactory.likeAction(view, photo, null, PhotoLikeCallback(viewModel, photo.liked), false))
            }
        }

        override fun onLikersClicked(photo: Photo?) {
            // When this fragment sits two levels deep, the likers dialog uses the grandparent's
            // child fragment manager. Otherwise it falls back to the activity's manager.
            UserListFragment.newInstance(app.userlist.ui.UserListType.LIKERS, photo?.id!!, null)
                .show(
                    parentFragment?.parentFragment?.childFragmentManager
                        ?: requireActivity().supportFragmentManager,
                    USER_LIST_DIALOG
                )
        }

        // The focus view opens only when the item is an ActivityFeedItem with at least one object
        // item and the fragment is attached. isSingle is true only for exactly one object item, so
        // an item with three photos passes false. A missing photo passes id -1.
        override fun onItemClicked(imageView: View?, item: DataItem?, photo: Photo?) {
            val feedItem = item as? ActivityFeedItem<*, *>
            if (!feedItem?.objectItems.isNullOrEmpty() && activity != null) {
                FocusViewActivity.start(
                    activity as Activity,
                    imageView,
                    photo?.id ?: -1,
                    requestState = viewModel.restRequest?.requestState(),
                    source = FocusSource.Activity,
                    isSingle = feedItem?.objectItems?.size == 1,
                    objects = feedItem?.objectItems as MutableList<Photo?>?,
                    requestCode = FOCUS_REQUEST_CODE
                )
            }
        }

        // Binding and long-pressing a photo cause no work here.
        override fun onPhotoBound(position: Int, listPosition: Int, v: View?, photo: Photo?) {

        }
        override fun onPhotoLongPressed(photo: Photo?) {
        }

        // Opens photo detail through the intent built by PhotoDetailIntents. A null photo does
        // nothing.
        override fun onPhotoClicked(photo: Photo?) {
            photo?.also {
                requireContext().let { context ->
                    startActivity(PhotoDetailIntents.createIntent(it, context))
                }
            }
        }

        // A null user still navigates, using profile id -1. The avatar view and its transition
        // name are passed for the shared-element transition.
        override fun onUserClicked(user: User?, v: CircleImageView?) {
            ActivityNavigator.navigate(
                activity,
                ProfileFragment::class.java,
                ProfileFragment.makeArgs(
                    user?.id ?: -1,
                    null,
                    v?.transitionName,
                    null
                ),
                null,
                v
            )
        }

        // Opens quest details in a headless stack activity. eventType is not used.
        override fun onQuestClicked(quest: Quest?, eventType: String) {
            quest?.let {
                HeadlessFragmentStackActivity.start(requireContext(), QuestDetailsFragment::class.java, QuestDetailsFragment.makeArgs(it.id, false, ""), null)
            }
        }

        // The messenger is opened with the receiver's stringId and displayName.
        override fun onMessageUser(receiver: User?) {
            receiver?.let {
                FragmentStackActivity.start(requireContext(), MessengerFragment::class.java, MessengerFragment.buildArgs(it.stringId, it.displayName))
            }
        }

        // Opens the photos header for the EDITORS discover feature.
        override fun onEditorsClicked() {
            ActivityNavigator.navigate(
                activity,
                PhotosHeaderFragment::class.java,
                PhotosHeaderFragment.makeArgs(DiscoverItemV2.fromFeature(DiscoverItemV2.Feature.EDITORS)),
                null,
                null
            )
        }

        override fun onSneakPeekDismissed() {
            profileSneakPeekDialog?.dismiss()
        }

        // A null user returns early and leaves the previously stored dialog reference in place.
        override fun onSneakPeekRequested(user: User?) {
            profileSneakPeekDialog = ProfileSneakPeekDialog.newInstance(user ?: return)
            profileSneakPeekDialog?.show(activity!!.supportFragmentManager, ProfileSneakPeekDialog.TAG)
        }
    }

    /**
     * Handles taps from the featured photographer views. The focus view opens with no request
     * state and no source, and isSingle is always false.
     */
    private val userListener: FeaturedPhotographerViewListener =
        object : FeaturedPhotographerViewListener {
            override fun onPhotoFocused(imageView: View?, photo: Photo?, photos: List<Photo?>?) {
                photo?.let {
                    FocusViewActivity.start(
                        activity as Activity,
                        imageView,
                        it.id,
                        requestState = null,
                        source = null,
                        isSingle = false,
                        objects = photos,
                        requestCode = FOCUS_REQUEST_CODE
                    )
                }
            }

            override fun onUserAvatarClicked(user: User?, v: CircleImageView) {
                user?.also {
                    ActivityNavigator.navigate(
                        activity,
                        ProfileFragment::class.java,
                        ProfileFragment.makeArgs(it.id, null, v.transitionName, null),
                        null,
                        v
                    )
                }
            }

            // UserFollowCallback receives user.following as read before the follow action runs.
            // The subscription is kept in the view model's disposables.
            override fun onFollowClicked(user: User, button: View) {
                val viewModel = this@ActivityFeedFragment.viewModel
                viewModel.disposables.add(
                    PhotoActionFactory.followAction(
                        user,
                        button,
                        FeedSource.HOMEFEED,
                        UserFollowCallback(user.following, user, viewModel),
                    )
                )
            }
        }

    /**
     * Handles the RenviRio card. Its photo focus behaves like the featured photographer one.
     */
    private val renviRioListener = object : RenviRioCardListener {
        override fun onRenviRioClicked() {
            HeadlessFragmentStackActivity.start(requireContext(), RenviRioFragment::class.java, null, null)
        }

        override fun onLikedPhotoFocused( v: View?, photo: Photo?, photos: java.util.ArrayList<Photo?>?) {
            photo?.let {
                FocusViewActivity.start(
                    activity as Activity,
                    v,
                    it.id,
                    requestState = null,
                    source = null,
                    isSingle = false,
                    objects = photos,
                    requestCode = FOCUS_REQUEST_CODE
                )
            }
        }
    }

    /**
     * Returns this fragment, so the shared view model lives in this fragment's own ViewModelStore
     * rather than the activity's.
     */
    private val owner = { this }
    /**
     * Lazy: the shared view model is created on the first access to value, which happens in
     * onViewCreated. Its creation extras and factory come from the owner's defaults.
     */
    private val feedViewModelLazy = createViewModelLazy(ActivityFeedSharedViewModel::class, { owner().viewModelStore }, {
        (owner() as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }, { (owner() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory })

    /**
     * -1 means no focused photo. hasFocusedPhoto and resetFocusedPhotoId test and restore that
     * sentinel.
     */
    private var focusedPhotoId: Int = -1
    /**
     * Cleared in onDestroyView, so anything held here lasts only as long as the view.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()


    override fun hasFocusedPhoto() = focusedPhotoId != -1

    override fun resetFocusedPhotoId() {
        focusedPhotoId = -1
    }

    /**
     * The id changes only for an OK result with the focus request code and non-null data. Any
     * other result keeps the previous id.
     */
    override fun handleFocusResult(resultCode: Int, requestCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == FOCUS_REQUEST_CODE && data != null) {
            focusedPhotoId = FocusViewActivity.getResultPhotoId(data)
        }
    }

    /**
     * Searches the recycler view for the view tagged with the focused photo id. For id 42 the name
     * is "transition_name_photo-42", and the view is returned only if it is an ImageView,
     * otherwise null. The recycler view must already exist.
     */
    override fun getSharedElementPair(): Pair<String, View?> {
        val viewImpl = findCachedView(
            R.id.recycler_view
        ) as EmptyStateRecyclerView?
        val firstPhotoView = viewImpl!!.findViewWithTag<View>(focusedPhotoId)
        return Pair(
            "transition_name_photo-" + focusedPhotoId,
            if (firstPhotoView is ImageView) firstPhotoView else null
        )
    }

    /**
     * Results other than OK are ignored, as are request codes other than FOCUS_REQUEST_CODE.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            FOCUS_REQUEST_CODE -> {
                val photoId = FocusViewActivity.getResultPhotoId(data)
                // An id of -1 leaves both focusedPhotoId and loadState unchanged.
                if (photoId == -1) {
                    return
                }
                focusedPhotoId = photoId
                // Restores the list's request state from the focus view's result. The value is
                // null when the extra is absent.
                loadState =
                    data?.getSerializableExtra(FocusViewActivity.RESULT_REQUEST_STATE) as RestRequestState?
                return
            }
            else -> {}
        }
    }

    /**
     * Must run after the view exists, because it reads the recycler and empty-state views through
     * the cache.
     */
    override fun setupRecyclerView() {
        val recyclerView = findCachedView(R.id.recycler_view) as EmptyStateRecyclerView?
        recyclerView!!.layoutManager = LinearLayoutManager(recyclerView.context)
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 24 (N) and above the callback-based controller is used. Older releases get the
        // legacy controller, which also needs a context.
        val controller: ActivityFeedController =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                NetworkCallbackController(connectivityManager)
            else
                LegacyNetworkController(requireContext(), connectivityManager)
        adapter =
            ActivityFeedAdapter(
                this,
                controller,
                itemListener,
                userListener,
                renviRioListener,
            )
        recyclerView.adapter = adapter
        recyclerView.setEmptyStateView(findCachedView(
            R.id.empty_state_view
        ) as EmptyStateView?)
        // errorState is the error-state value the recycler view is given to display.
        recyclerView.setErrorState(errorState)
        // Adds 16dp of spacing, including at the outer edges.
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                ViewUtils.dpToPx(16f),
                includeEdge = true
            )
        )
        // Centers the items when the responsive layout width is narrower than the list
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Pads both sides so the content width stays centred. For a parent 1200px wide and a
            // content dimension of 800px, padding is 200px each side. A content width of 0 leaves
            // the offsets untouched. A content width larger than the parent gives negative
            // padding.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val containerWidth = parent.width
                val contentWidth = recyclerView.resources.getDimensionPixelOffset(R.dimen.responsive_layout_width)
                if (contentWidth > 0) {
                    val padding = (containerWidth - contentWidth) / 2
                    outRect.set(padding, 0, padding, 0)
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so observation ends with the view. Every emission
        // reloads the list, whatever data it carries.
        feedViewModelLazy.value.feedData.observe(viewLifecycleOwner) {
            loadData()
        }
    }

    /**
     * Builds the view model through ViewModelCreatorFactory with viewModelArgs. As a side effect
     * it stores the result in viewModel for the listeners.
     */
    override fun createViewModel() =
        ViewModelProviders.of(this, ViewModelCreatorFactory(viewModelArgs)).get(ActivityFeedViewModel::class.java).also {
            viewModel = it
        }

    /**
     * Dismisses any open sneak-peek dialog, drops view-bound subscriptions, and empties the view
     * cache so the next view starts fresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        profileSneakPeekDialog?.dismiss()
        profileSneakPeekDialog = null
        disposables.clear()
        clearViewCache()
    }
    /**
     * Removing an item needs no extra handling here.
     */
    override fun onItemRemoved(position: Int) { }


    companion object {

        // Request code used when opening the focus view
        private const val FOCUS_REQUEST_CODE = 1848

        /**
         * Dialog tags are built from the class simple name, for example
         * "ActivityFeedFragment.USER_LIST_DIALOG".
         */
        private val USER_LIST_DIALOG = ActivityFeedFragment::class.simpleName + ".USER_LIST_DIALOG"
        private val GALLERIES_DIALOG = ActivityFeedFragment::class.simpleName + ".GALLERIES_DIALOG"

        /**
         * Takes no arguments, and the fragment needs no bundle.
         */
        fun newInstance(): ActivityFeedFragment = ActivityFeedFragment()
    }

    // ---- kactivity: what the adapter's cards report to this fragment ----

    /** The cards' taps on their photos, users, galleries and quests, and the photo actions. */
    interface CardActionsListener : FeedCard.CardListener

    /** The featured photographers' and followed users' taps. */
    interface FeedItemClickListener : FeedItemView.FeedItemListener

    /** The liked photos card's taps. */
    interface QuestClickListener : RenviRioCardView.QuestListener
}
