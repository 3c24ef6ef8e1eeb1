/*
 * Handles taps on the controls of a feed photo card, choosing the action by the _fid given at
 * construction. Most branches forward to the card's listener, which is cast to QuestCardListener.
 * The actions are a more-menu, opening comments, opening the photo, opening the author and showing
 * the likers dialog. Every branch except the tooltip does nothing when the card has no listener.
 */
package app.feed.card

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import sources.DiscoverSource as SourceScreen
import app.xmp.TooltipFactory as Tooltips
import com.ixnoto.components.fragments.userlist.UserListFragment as UserListDialogs
import comments.CommentNavigator as Navigator
import app.quests.ui.QuestCardActions as QuestCardListener
import app.userlist.ui.UserListType
import com.ixnoto.core.models.User
import com.ixnoto.viewer.quests.QuestInfoTabFragment
import com.skydoves.balloon.Balloon

class FeedClickListener(
    cardView: FeedPhotoCardView,
    @JvmField val _fid: Int
) :
    View.OnClickListener {

    @JvmField val cardView: BasePhotoCardView = cardView

    override fun onClick(view: View) {
        // The codes are: 0 for the more button, 1 and any unknown value for comments, 2 for the
        // photo, 3 and 4 for the author, and 5 for likers.
        when (_fid) {
            0 -> {
                // Get data model
                val photo = cardView.currentPhoto
                // If current user's photo, show a tooltip, else pass the click to the listener
                if (User.isCurrentUser(photo?.userId ?: -1) && cardView.menuButton != null) {
                    // Show basic tooltip
                    val balloon: Balloon = Tooltips.create(
                        2131951787,
                        false,
                        2131100720,
                        2131100716,
                        cardView.context
                    )
                    balloon.showAlignBottom(cardView.menuButton!!)
                } else {
                    // The cast throws ClassCastException if the card's listener is not a
                    // QuestCardListener; the same holds in every branch below.
                    val listener = cardView.listener
                    if (listener != null) {
                        (listener as QuestCardListener).onMoreClick(view, cardView.currentPhoto)
                    }
                }
            }
            1 -> {
                val listener = cardView.listener
                if (listener != null) {
                    val photo = cardView.currentPhoto
                    val questListener = listener as QuestCardListener
                    // Comments open only when a photo is bound. The intent is built with true as
                    // its second argument.
                    if (photo != null) {
                        val context = questListener.fragment.requireContext()
                        Navigator.launch(context, Navigator.commentsIntent(photo, true))
                    }
                }
            }
            2 -> {
                val listener = cardView.listener
                if (listener != null) {
                    (listener as QuestCardListener).onPhotoClick(cardView.currentPhoto)
                }
            }
            // Codes 3 and 4 act the same: they pass the photo's user, which may be null, together
            // with the avatar view as the anchor.
            3 -> {
                val listener = cardView.listener
                if (listener != null) {
                    val user = cardView.currentPhoto?.user
                    (listener as QuestCardListener).onUserClick(user, cardView.avatarView)
                }
            }
            4 -> {
                val listener = cardView.listener
                if (listener != null) {
                    val user = cardView.currentPhoto?.user
                    (listener as QuestCardListener).onUserClick(user, cardView.avatarView)
                }
            }
            5 -> {
                val listener = cardView.listener
                if (listener != null) {
                    val photo = cardView.currentPhoto
                    val questListener = listener as QuestCardListener
                    // `photo?.id!!` throws NullPointerException when no photo is bound, unlike the
                    // other branches, which tolerate a missing photo.
                    val dialog = UserListDialogs.newInstance(
                        UserListType.LIKERS,
                        photo?.id!!,
                        SourceScreen.QUESTS_DETAIL
                    )
                    val fragment: Fragment = questListener.fragment
                    // For a nested fragment the dialog goes to the parent fragment's child
                    // manager; otherwise it goes to the activity's manager, and `!!` throws if the
                    // fragment is detached.
                    val fragmentManager: FragmentManager = if (fragment.parentFragment != null) {
                        fragment.parentFragment!!.childFragmentManager
                    } else {
                        fragment.activity!!.supportFragmentManager
                    }
                    dialog.show(fragmentManager, QuestInfoTabFragment.DIALOG_TAG)
                }
            }
            else -> {
                val listener = cardView.listener
                if (listener != null) {
                    val photo = cardView.currentPhoto
                    val questListener = listener as QuestCardListener
                    if (photo != null) {
                        val context = questListener.fragment.requireContext()
                        Navigator.launch(context, Navigator.commentsIntent(photo, true))
                    }
                }
            }
        }
    }
}
