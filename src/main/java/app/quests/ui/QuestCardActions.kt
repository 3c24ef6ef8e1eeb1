/*
 * Carries out the actions of a quest photo card for the quest info tab fragment: share, profile,
 * like, add to gallery, message, full-screen photo and card menu. Each handler reads the fragment
 * when it is called, for its context, activity or view model. requireContext and requireActivity
 * throw if the fragment is detached, so those handlers need it attached. Like requests are added
 * to the view model's disposables.
 */
package app.quests.ui

import android.view.View
import app.feed.card.CardActionClickListener
import app.feed.card.FeedPhotoCardView
import photodetail.InAppMessageHandler
import analytics.FeedSource
import app.feed.card.CardListener
import app.feed.images.FragmentNavigator
import app.feed.images.togglePhotoLike
import galleries.ActivityIntentFactory
import app.util.ParcelHelper as MessengerArgs
import navigation.ActivityNavigator
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.utils.ShareSelectorBottomSheetV2
import com.ixnoto.viewer.messenger.MessengerFragment
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.quests.QuestInfoTabFragment

class QuestCardActions(val fragment: QuestInfoTabFragment) : CardListener {
    override fun onShareClicked(photo: Photo?) {
        // A null photo does nothing.
        photo ?: return
        // If the photo has no image URL for that size, no share sheet is shown.
        photo.getImageUrlForSize(26)?.let { image ->
            ShareSelectorBottomSheetV2.createShareSheetDefaults(photo.getId(), "photo", image).show(
                fragment.requireActivity().supportFragmentManager, null
            )
        }
    }

    override fun onProfileClicked(user: User?, view: View?) {
        // A null user fails at user?.id!! with a NullPointerException before any navigation
        // happens. The tapped view's transition name is passed along with it.
        FragmentNavigator.pushFragment(
            fragment.activity,
            ProfileFragment::class.java,
            ProfileFragment.makeArgs(user?.id!!, null, view?.transitionName, null),
            null,
            view
        )
    }

    override fun onLikeClicked(view: View?, photo: Photo?) {
        // apply makes disposables the view model's own set.
        fragment.viewModel.apply {
            photo?.let {
                // Whatever togglePhotoLike returns is added to the view model's disposables.
                // Nothing is sent for a null photo.
                disposables.add(
                    togglePhotoLike(
                        view,
                        photo,
                        FeedSource.Quest,
                        null,
                        false
                    )
                )
            }
        }
    }

    override fun addToGallery(photo: Photo?) {
        // A null photo throws at photo?.id!! before the intent is created.
        ActivityIntentFactory.start(
            fragment.requireContext(),
            ActivityIntentFactory.createIntent(photo?.id!!, 6)
        )
    }

    override fun onMessageClicked(user: User?) {
        // A null user does nothing.
        user ?: return

        // The messenger opens with the user's stringId and display name.
        ActivityNavigator.startFragment(
            fragment.requireContext(),
            MessengerFragment::class.java,
            MessengerArgs.createArgs(
                4,
                user.stringId,
                user.displayName
            )
        )
    }

    // ----- the photo card's handlers (app.feed.card.FeedClickListener) -----

    /** The author of the card: their profile, as a tap on the avatar opens it. */
    fun onUserClick(user: User?, view: View?) = onProfileClicked(user, view)

    /** The card's photo in the full screen, on its own. */
    fun onPhotoClick(photo: Photo?) {
        photo ?: return
        // Only this one photo's id and a single-item list go to the focus view.
        InAppMessageHandler.startFocusView(
            fragment.requireActivity(), null, photo.id, null, FeedSource.Quest, true, listOf(photo), -1
        )
    }

    /** The menu of the card that [view] is in, as the card's menu button shows it. */
    fun onMoreClick(view: View, photo: Photo?) {
        // Walks from the tapped view up through its parents, starting with the view itself, and
        // stops at the nearest FeedPhotoCardView.
        val card = generateSequence(view as View?) { it.parent as? View }.filterIsInstance<FeedPhotoCardView>().firstOrNull()
        // The menu opens only if that card still shows the same photo. A recycled card now showing
        // another photo ignores the tap.
        if (card != null && card.currentPhoto == photo) CardActionClickListener(card, 3).onClick(view)
    }
}
