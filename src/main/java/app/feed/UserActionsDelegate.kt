package app.feed

import android.content.DialogInterface
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.feed.images.toggleFollowUser
import app.login.DialogClickListener
import com.ixnoto.components.activities.FragmentStackActivity
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.PhotoFeedLoader
import com.ixnoto.viewer.R
import com.ixnoto.viewer.messenger.MessengerFragment
import com.ixnoto.viewer.profile.ProfileFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import analytics.FeedSource
import photos.delete.PhotoDeleteViewModel

/**
 * Helper class that handles user actions such as following, messaging and opening profiles. Uses
 * [FeedViewModel] to perform follow actions.
 */
class UserActionsDelegate(val fragment: Fragment, val tabType: Int, val eventListener: FeedSource?) {
    /**
     * Created before the other handlers, so it exists by the time any of them runs its own
     * initializer.
     */
    val followHandler = PhotoFeedActions(this)

    init {
        // The instance is created but not kept.
        FollowingProfileListener(this)
    }

    val messageHandler = FollowingProfileListener(this)
    val shareHandler = MoodGalleryFeedActions(this)
    val blockHandler = StoryFeedActions(this)
    val reportHandler = MoodGalleryFeedActions(this)
    val hideHandler = GalleryListener(this)

    var feedViewModel: FeedViewModel? = null
    var deleteViewModel: PhotoDeleteViewModel? = null
    var apiService: PhotoFeedLoader? = null

    /** [feedViewModel] and [deleteViewModel], under the names that the screens and handlers use. */
    var dialog: FeedViewModel?
        get() = feedViewModel
        set(value) {
            feedViewModel = value
        }

    val viewModel: FeedViewModel?
        get() = feedViewModel

    /** [feedViewModel] under the gallery list pages' name. */
    var listener: FeedViewModel? by ::feedViewModel

    /** The listeners of the gallery cards and of the mood cards, as the gallery list pages name them. */
    val galleryBarHandler: GalleryListener get() = hideHandler
    val variousBarHandler: MoodGalleryFeedActions get() = shareHandler

    /** The view model that changes a card's like state (FeedViewModel.showCardMenu). */
    val cardMenuListener: FeedViewModel?
        get() = feedViewModel

    var disposables: PhotoDeleteViewModel?
        get() = deleteViewModel
        set(value) {
            deleteViewModel = value
        }

    /** The fragment that the actions start screens from. */
    val host: Fragment
        get() = fragment

    fun openUser(user: User) = openMessenger(user)

    fun openAvatar(anchor: View?, user: User) = openProfile(anchor, user)

    /**
     * Toggles the follow/unfollow state of user. Unfollowing asks for confirmation first.
     */
    fun toggleFollow(anchor: View?, user: User) {
        // Unfollowing is gated behind a confirmation dialog, while following runs at once with no
        // prompt.
        if (user.isFollowing) {
            val context = fragment.requireContext()
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.unfollow_prompt)
                .setPositiveButton(R.string.unfollow, DialogClickListener(this, user, anchor, 1))
                .setNegativeButton(R.string.cancel, null)
                .show().apply {
                    // The buttons can only be styled after show(), because getButton returns the
                    // views only once the dialog has been created.
                    getButton(DialogInterface.BUTTON_POSITIVE).apply {
                        setTextColor(ContextCompat.getColor(context, R.color.smoke))
                        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        isAllCaps = true
                    }
                    // The dialog sets no neutral button, so this styling depends on getButton
                    // returning a view for a button that was never configured.
                    getButton(DialogInterface.BUTTON_NEUTRAL).apply {
                        setTextColor(ContextCompat.getColor(context, R.color.brightSkyBlue))
                        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        isAllCaps = true
                    }
                }
        } else {
            // With no view model attached, following does nothing and reports no error.
            feedViewModel?.let {
                val disposable = toggleFollowUser(
                    user,
                    anchor,
                    null,
                    callback = FollowCallback(it, user.isFollowing, user, 1)
                )
                // The subscription is handed to the view model so its lifetime is tied to that
                // model, not to this delegate.
                it.addDisposable(disposable)
            }
        }
    }

    /**
     * Opens the messenger for the given user.
     */
    fun openMessenger(user: User) {
        // Messenger is keyed by the string id and display name, not by the numeric id used for
        // profiles.
        FragmentStackActivity.startHeadless(
            activity = fragment.requireActivity(),
            fragment = MessengerFragment::class.java,
            args = MessengerFragment.buildArgs(user.stringId, user.displayName)
        )
    }

    /**
     * Opens the profile of the given user, using the anchor for a shared element transition.
     */
    fun openProfile(anchor: View?, user: User) {
        // A null anchor passes a null transition name and background element, so the profile opens
        // without a shared element.
        HeadlessFragmentStackActivity.startHeadlessWithTransition(
            activity = fragment.requireActivity(),
            fragment = ProfileFragment::class.java,
            args = ProfileFragment.argsBuilder(user.id, null, anchor?.transitionName, null),
            backgroundSharedElement = anchor
        )
    }
}
