/*
 * Routes every click from the home feed's cards, headers, banners and state rows to navigation or
 * to the shared FeedViewModel. The listener objects are fields built with the fragment, so the
 * adapter's views can be handed them directly. Most handlers start an activity or stacked
 * fragment, show a dialog or popup, or add a follow or photo-menu subscription to the view model's
 * disposables. Shared state ties them together: sneakPeekDialog is set by one callback and
 * dismissed by another, feedAdapter must be assigned before a banner is dismissed, and the two
 * request codes go to activities started for a result.
 */
package com.ixnoto.viewer.home.homefeed

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import banners.FeatureBanner
import banners.FeatureBannersView.FeatureBannerListener
import com.ixnoto.components.activities.FragmentStackActivity
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment
import com.ixnoto.components.fragments.userlist.UserListFragment
import com.ixnoto.core.graphql.type.LicensingPhotoStatus
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.models.feedv2.FeedItem
import com.ixnoto.viewer.R
import com.ixnoto.viewer.comments.CommentListFragment
import com.ixnoto.viewer.galleries.dialog.AddToGalleryDialog
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import com.ixnoto.viewer.home.views.sneakpeek.ProfileSneakPeekDialog
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment
import com.ixnoto.viewer.main.MainActivity
import com.ixnoto.viewer.main.UploadSelectorBottomFragment
import com.ixnoto.viewer.membership.UpgradeMembershipActivity
import com.ixnoto.viewer.messenger.MessengerFragment
import com.ixnoto.viewer.photodetail.FocusViewActivity
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.settings.SettingsFragment
import com.ixnoto.viewer.settings.offline.OfflineViewingFragment
import com.ixnoto.viewer.upload.UploadFlowActivity
import app.diskcache.Identifiable as DataItem
import dataitems.FeedStateItem
import dataitems.FeedStateListener
import de.hdodenhof.circleimageview.CircleImageView
import extensions.addItem
import extensions.addMenuItem
import extensions.showAlert
import feedmodel.FeedViewModel
import feedmodel.PhotoActionsCallback
import feedmodel.PhotoMenuClickListener
import feedmodel.UserFollowCallback
import feedviews.DiscoverPhotosView.FeaturedPhotographerViewListener
import feedviews.FeedHeaderView.FeedHeaderListener
import feedviews.GalleryFeedView.HomeFeedUserEvents
import feedviews.HomeFeedCardListener
import feedviews.PhotographerFeedView.FeedCardListener
import helpers.Navigator
import helpers.PhotoActions
import helpers.PhotoShare
import prefs.UserPreferences
import analytics.FeedSource
import analytics.FocusAnalytics

/**
 * Subclasses inherit these listener fields and pass them to the feed views. Every handler resolves
 * its context through requireContext or requireActivity, which throw when the fragment is not
 * attached, so the handlers may only run while it is attached.
 */
abstract class FeedListeners : FeedScreenFragment() {
    /**
     * The view model is scoped to this fragment and created lazily on first access; the photo and
     * follow handlers add their subscriptions to its disposables.
     */
    val viewModel: FeedViewModel by viewModels()
    /**
     * Must be assigned before onBannerDismiss runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var feedAdapter: FeedAdapter
    /**
     * Keeps the latest sneak peek so the dismiss callback can close it; a second onSneakPeek
     * overwrites the reference without dismissing the first dialog.
     */
    var sneakPeekDialog: ProfileSneakPeekDialog? = null
    /**
     * Any alert stored here is dismissed in onDestroy so it does not outlive the fragment.
     */
    var dialog: AlertDialog? = null
    /**
     * Tags are prefixed with the class name so lookups in the fragment manager do not collide with
     * other dialogs.
     */
    private val userListTag: String = "${FeedListeners::class.java.name}.USER_LIST_DIALOG"
    private val galleriesTag = "${FeedListeners::class.java.name}.GALLERIES_DIALOG"
    /**
     * Distinct codes (78 for focus view, 79 for licensing status) let returning results be told
     * apart.
     */
    val focusRequestCode = 78
    val licensingRequestCode = 79

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
    }

    /**
     * Defaults to a full refresh; subclasses may override it, and the feed state row calls it on
     * click.
     */
    open fun onFeedSelected() = refreshFeed()

    val cardListener = object : HomeFeedCardListener {
        override fun onShareClick(photo: Photo?) {
            // A null photo is ignored here, so nothing is shared.
            if (photo == null) return
            startActivity(PhotoShare.intentFor(photo, requireContext()))
        }

        override fun onAddToGalleryClick(photo: Photo?) {
            // Unlike share, a null photo throws here because the id is asserted non-null.
            val dialog = AddToGalleryDialog.create(photo!!.id)
            dialog.listener = GalleriesCallback(this@FeedListeners)
            dialog.show(requireActivity().supportFragmentManager, galleriesTag)
        }

        override fun onMoreClick(
            heartsCount: Int,
            commentsCount: Int,
            view: View?,
            photo: Photo?
        ) {
            val context = requireContext()
            // The tapped view is the popup's anchor and must not be null.
            val popupMenu = PopupMenu(context, view!!)
            // The click listener gets the photo, both counts and this fragment, so whichever item
            // is picked can act on the right photo.
            popupMenu.setOnMenuItemClickListener(PhotoMenuClickListener(this, photo, heartsCount, commentsCount, this@FeedListeners))
            val menu = popupMenu.menu
            // The owner sees edit, cover and licensing items; anyone else sees message, follow,
            // block and report items.
            if (User.isCurrentUser(photo!!.userId)) {
                addMenuItem(R.string.edit_photo, menu)
                addMenuItem(R.string.share_via_dots, menu)
                addMenuItem(R.string.feed_menu_set_as_profile_cover_photo, menu)
                // Licensing counts as active when a licensing record exists and its status is not
                // REMOVED, DECLINED, ARCHIVE or ARCHIVE_PENDING; only then is removal offered.
                if (photo.licensing != null && photo.licensing!!.status != LicensingPhotoStatus.REMOVED
                    && photo.licensing!!.status != LicensingPhotoStatus.DECLINED
                    && photo.licensing!!.status != LicensingPhotoStatus.ARCHIVE && photo.licensing!!.status != LicensingPhotoStatus.ARCHIVE_PENDING) {
                    addMenuItem(R.string.remove_from_licensing, menu)
                } else if (photo.width * photo.height >= 3_000_000 && !photo.isNsfw) {
                    addMenuItem(R.string.submit_to_licensing, menu)
                }
                addMenuItem(R.string.delete_photo, menu)
            } else {
                // The string resource id doubles as the menu item id, and its text is formatted
                // with the owner's username to build the title.
                menu.addItem(
                    R.string.message_user, String.format(
                        getString(R.string.message_user),
                        photo.user!!.username
                    )
                )
                addMenuItem(R.string.share_via_dots, menu)
                // The label follows the current follow state, so the same item reads as follow or
                // unfollow.
                val followOrUnfollowRes =
                    if (photo.user!!.isFollowing) R.string.unfollow_username else R.string.follow_username
                val followUserTitle = String.format(getString(followOrUnfollowRes), photo.user!!.username)
                menu.addItem(followOrUnfollowRes, followUserTitle)
                val blockUserTitle = String.format(getString(R.string.block_username), photo.user!!.username)
                menu.addItem(R.string.block_username, blockUserTitle)
                addMenuItem(R.string.report_photo, menu)
            }
            popupMenu.show()
        }

        override fun onSneakPeek(user: User?) {
            // A null user throws here; the new dialog replaces any earlier reference.
            sneakPeekDialog = ProfileSneakPeekDialog.Companion.newInstance(user!!)
            sneakPeekDialog!!.show(
                requireActivity().supportFragmentManager,
                ProfileSneakPeekDialog.Companion.TAG
            )
        }

        override fun onPhotoActionClick(view: View, photo: Photo?) {
            // with(viewModel) gives access to its disposables, so the menu subscription is kept
            // with the view model rather than with the view.
            with (viewModel) {
                // A null photo adds no subscription and shows no menu.
                photo?.let {
                    disposables.add(
                        PhotoActions.photoMenu(
                            view,
                            it, FeedSource.HOMEFEED, PhotoActionsCallback(viewModel), false
                        )
                    )
                }
            }
        }

        override fun onMessageUser(user: User?) {
            // A null user is passed on as null id and name rather than stopping the call.
            requireActivity().let {
                FragmentStackActivity.start(
                    activity = it,
                    fragmentClass = MessengerFragment::class.java,
                    bundleArgs = MessengerFragment.Companion.newArgs(
                        user?.stringId,
                        user?.displayName
                    )
                )
            }
        }

        override fun onCommentsClick(photo: Photo?, scrollToTop: Int, scrollToLiked: Int) {
            FragmentStackActivity.start(
                activity = requireContext(),
                fragmentClass = CommentListFragment::class.java,
                bundleArgs = CommentListFragment.newArgs(
                    photo = photo!!,
                    scrollToTop = scrollToTop,
                    scrollToLiked = scrollToLiked
                )
            )
        }

        override fun onLikersClick(photo: Photo?) {
            // The list is shown through the grandparent fragment's child manager when this
            // fragment is nested two levels deep, otherwise through the activity's manager.
            UserListFragment.newInstance(UserListFragment.Type.LIKERS, photo!!.id, FeedSource.HOMEFEED).show(
                parentFragment?.parentFragment?.childFragmentManager ?: requireActivity().supportFragmentManager,
                userListTag
            )
        }

        override fun onPhotoClick(
            view: View,
            item: DataItem,
            photo: Photo?
        ) {
            // The cast is unchecked; items that are not FeedItem become null and the click is
            // ignored.
            val feedItem = item as? FeedItem<DataItem>
            // The photo must be non-null, the item must carry objects and the fragment must be
            // attached, or nothing opens; the request state is then asserted non-null.
            if (feedItem != null && feedItem.objects != null && activity != null && photo != null) {
                // isSingle is true only when the item holds exactly one object, for example a card
                // with one photo.
                FocusViewActivity.start(
                    activity = requireActivity(),
                    view = view,
                    photoId = photo.id,
                    requestState = viewModel.restRequest!!.state(),
                    source = FocusAnalytics.FocusSource.Following,
                    isSingle = feedItem.objects!!.size == 1,
                    objects = feedItem.objects as? List<Photo>,
                    requestCode = focusRequestCode
                )
            }
        }

        override fun onLicensingStatusClick(photo: Photo?) {
            // Started for a result with licensingRequestCode so the status screen's outcome can be
            // picked up later.
            FragmentStackActivity.startForResult(
                requireActivity(),
                LicensingStatusFragment::class.java,
                LicensingStatusFragment.newArgs(photo!!.id),
                licensingRequestCode
            )
        }

        override fun onAvatarClick(user: User?, avatar: CircleImageView) {
            openProfile(user, avatar)
        }

        override fun onSneakPeekDismiss() {
            sneakPeekDialog?.dismiss()
        }
    }

    /**
     * Shares the sneak peek and profile handling with cardListener, so the same sneakPeekDialog
     * field is set and dismissed.
     */
    val galleryListener = object : HomeFeedUserEvents {
        override fun onAvatarClick(user: User?, avatar: CircleImageView) {
            openProfile(user, avatar)
        }

        override fun onSneakPeekDismiss() {
            sneakPeekDialog?.dismiss()
        }

        override fun onSneakPeek(user: User?) {
            sneakPeekDialog = ProfileSneakPeekDialog.Companion.newInstance(user!!)
            sneakPeekDialog!!.show(
                requireActivity().supportFragmentManager,
                ProfileSneakPeekDialog.Companion.TAG
            )
        }

        override fun onGalleryClick(gallery: Gallery) {
            // The nullable activity is passed to Navigator as it stands.
            Navigator.startFragment(
                activity,
                GalleryDetailFragment::class.java,
                GalleryDetailFragment.Companion.newArgs(gallery.userId, gallery.id),
                null,
                null
            )
        }
    }

    val photographerListener = object : FeedCardListener {
        // The callback captures isFollowing as it was at click time, letting the view model know
        // which state the click toggles from.
        override fun onFollowClick(user: User, button: View) {
            with (viewModel) {
                disposables.add(
                    PhotoActions.followButton(
                        user, button, FeedSource.HOMEFEED, UserFollowCallback(
                            viewModel,
                            user.isFollowing, user
                        )
                    )
                )
            }
        }

        override fun onCarouselPhotoClick(view: View, photo: Photo, photos: List<Photo>) {
            // No request state is passed, so focus view opens from the given list alone.
            FocusViewActivity.startWithList(
                requireActivity(),
                view,
                photo.id,
                null,
                photos
            )
        }

        override fun onAvatarClick(user: User?, avatar: CircleImageView) {
            // A null user is ignored here, while the other avatar handlers let openProfile throw
            // on it.
            if (user == null) return
            openProfile(user, avatar)
        }
    }

    val photographerCarouselListener = object : FeedHeaderListener {
        override fun onSeeAllClick() {
            // Clear-top with single-top returns to an existing MainActivity instead of stacking a
            // new one, with tab 1 passed both as argument and as EXTRA_TAB.
            startActivity(MainActivity.newIntent(1, activity).apply {
                putExtra(MainActivity.EXTRA_TAB, 1)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            })
        }

    }

    val discoverPhotosListener =
        object : FeaturedPhotographerViewListener {
            override fun onHeaderClick(feedItem: FeedItem<*>) {
                // Any other event type is ignored.
                when (feedItem.eventType) {
                    "best_galleries" -> {
                        // Best galleries open MainActivity with EXTRA_TAB set to 2.
                        startActivity(MainActivity.newIntent(1, activity).apply {
                            putExtra(MainActivity.EXTRA_TAB, 2)
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        })
                    }
                    "editors_choice" -> {
                        Navigator.startFragment(
                            activity,
                            PhotosHeaderFragment::class.java,
                            PhotosHeaderFragment.newArgs(DiscoverItemV2.fromFeature(DiscoverItemV2.Feature.EDITORS)),
                            null,
                            null
                        )
                    }
                    "quest_photos" -> {
                        // Quest photos pass tab 4 only as the newIntent argument and set no
                        // EXTRA_TAB.
                        startActivity(
                            MainActivity.newIntent(4, activity).apply {
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            }
                        )
                    }
                }
            }
        }

    val featureBannersListener = object : FeatureBannerListener {
        override fun onBannerClick(banner: FeatureBanner) {
            // Types 1, 2, 3 and 5 each open a destination; type 4 and any other value do nothing.
            when (banner.type) {
                1 -> FragmentStackActivity.start(
                    activity = requireContext(),
                    fragmentClass = OfflineViewingFragment::class.java,
                    bundleArgs = null
                )
                2 -> UpgradeMembershipActivity.start(R.string.membership_upgrade_title, requireContext())
                3 -> SettingsFragment.start(requireActivity())
                5 -> UploadSelectorBottomFragment.show(childFragmentManager)
            }
        }

        // Hides the feature banners for the current user and drops the banner row at the top of the feed
        override fun onBannerDismiss() {
            val adapter = feedAdapter
            UserPreferences.instance.currentUserSharedPrefs.edit {
                // The flag is saved in the current user's preferences, so the choice holds for
                // that user across launches.
                putBoolean("showFeatureBanners_v5", false)
            }
            adapter.showFeatureBanners = false
            // The flag is cleared first so the adapter already omits the row when told that
            // position 0 was removed.
            adapter.notifyItemRemoved(0)
        }
    }

    val feedStateListener = object : FeedStateListener<FeedStateItem> {
        override fun onItemClick(item: FeedStateItem) {
            // Tapping a feed state row, for example an empty or error state, reruns
            // onFeedSelected.
            onFeedSelected()
        }
    }

    /**
     * Licensing statuses REMOVED, DECLINED, ARCHIVE and ARCHIVE_PENDING show a cancelable alert
     * instead of resubmitting; a photo with no licensing record fails every check and goes
     * straight to the upload flow.
     */
    private fun submitToLicense(photo: Photo?) {
        if (photo == null) return
        if (photo.licensing?.status == LicensingPhotoStatus.REMOVED
                || photo.licensing?.status == LicensingPhotoStatus.DECLINED
                || photo.licensing?.status == LicensingPhotoStatus.ARCHIVE
                || photo.licensing?.status == LicensingPhotoStatus.ARCHIVE_PENDING
        ) {
            requireContext().let {
                showAlert(
                    it,
                    it.getString(R.string.photo_previously_submitted),
                    it.getString(R.string.photo_previously_submitted_desc),
                    it.getString(R.string.cancel),
                    isCancelable = true,
                    isOutsideTouchable = true
                )
            }
        } else {
            UploadFlowActivity.start(this, true, false)
        }
    }

    /**
     * Both arguments are asserted non-null; the avatar's transition name and the view itself are
     * passed so the profile screen can animate from the tapped avatar.
     */
    fun openProfile(user: User?, v: CircleImageView?) {
        Navigator.startFragment(
            activity,
            ProfileFragment::class.java,
            ProfileFragment.Companion.newArgs(
                userId = user!!.id,
                username = null,
                sharedAvatarName = v!!.transitionName,
                publishSuccessMsg = null
            ),
            null,
            v
        )
    }

    companion object {
        /**
         * Zero marks a start that expects no result.
         */
        const val NO_REQUEST = 0
    }
}
