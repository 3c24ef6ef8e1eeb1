/*
 * Handles taps on a SearchUserView by passing its user to whichever listener the action type
 * selects.
 */
package app.discover

import android.view.View

class UserCardClickListener(
        private val cardView: SearchUserView,
        private val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 0 is the follow button; any other type opens the user from the avatar
        when (actionType) {
            0 -> {
                // The user is read only when a follow listener is set, and at that point it must
                // not be null.
                cardView.userFollowListener?.onFollowClick(
                        cardView.binding.followToggleButton,
                        cardView.user!!)
            }
            else -> {
                if (cardView.userCardClickListener != null) {
                    // Likewise, the user is read only when a card click listener is set.
                    cardView.userCardClickListener?.onUserClicked(
                            cardView.user!!,
                            cardView.binding.avatarView)
                }
            }
        }

    }

}
