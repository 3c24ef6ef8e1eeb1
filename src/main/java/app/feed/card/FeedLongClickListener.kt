/*
 * Shows a profile sneak-peek dialog for the card photo's author on long press. The dialog is kept
 * on the listener's fragment, and the card is marked as being in a long press.
 */
package app.feed.card

import android.os.Bundle
import android.view.View
import app.quests.ui.QuestCardActions as QuestCardListener
import com.ixnoto.viewer.home.views.sneakpeek.ProfileSneakPeekDialog

class FeedLongClickListener(
    cardView: FeedPhotoCardView
) :
    View.OnLongClickListener {

    @JvmField val cardView: BasePhotoCardView = cardView

    override fun onLongClick(view: View): Boolean {
        val user = cardView.currentPhoto?.user
        if (user != null) {
            val listener = cardView.listener
            if (listener != null) {
                val questListener = listener as QuestCardListener
                val bundle = Bundle()
                bundle.putParcelable(ProfileSneakPeekDialog.USER_KEY, user)
                val dialog = ProfileSneakPeekDialog()
                dialog.arguments = bundle
                val fragment = questListener.fragment
                fragment.sneakPeekDialog = dialog
                fragment.sneakPeekDialog!!.show(
                    fragment.activity!!.supportFragmentManager,
                    "com.ixnoto.viewer.home.views.sneakpeek.ProfileSneakPeekDialog"
                )
            }
            // The flag is set whenever a user is bound, even when no listener exists and no dialog
            // is shown.
            cardView.longPressActive = true
        }
        // This stops the parent from taking over the touch stream, and returning true consumes the
        // long click in every case.
        view.parent.requestDisallowInterceptTouchEvent(true)
        return true
    }
}
