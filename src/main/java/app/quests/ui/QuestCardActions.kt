package app.quests.ui

import android.view.View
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

/**
 * Routes card actions from quest screens through the hosting fragment.
 */
class QuestCardActions(val fragment: QuestInfoTabFragment) : CardListener {
    override fun onShareClicked(photo: Photo?) {
        // Nothing is shared when there is no photo or no image URL of that size.
        photo ?: return
        photo.getImageUrlForSize(26)?.let { image ->
            ShareSelectorBottomSheetV2.createShareSheetDefaults(photo.getId(), "photo", image).show(
                fragment.requireActivity().supportFragmentManager, null
            )
        }
    }

    /**
     * A null user throws here. Unlike onMessageClicked, this does not return early.
     */
    override fun onProfileClicked(user: User?, view: View?) {
        FragmentNavigator.pushFragment(
            fragment.activity,
            ProfileFragment::class.java,
            ProfileFragment.makeArgs(user?.id!!, null, view?.transitionName, null),
            null,
            view
        )
    }

    /**
     * The like request is added to the view model's disposables, so it is disposed together with
     * the view model.
     */
    override fun onLikeClicked(view: View?, photo: Photo?) {
        fragment.viewModel.apply {
            photo?.let {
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

    /**
     * A null photo throws here, as in onProfileClicked.
     */
    override fun addToGallery(photo: Photo?) {
        ActivityIntentFactory.start(
            fragment.requireContext(),
            ActivityIntentFactory.createIntent(photo?.id!!, 6)
        )
    }

    override fun onMessageClicked(user: User?) {
        user ?: return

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
}
