/*
 * Routes taps on a blocked user's row to the callbacks held by its BlockedUserItemView, choosing
 * the callback by kind.
 */
package blockedusers

import android.view.View

/**
 * The taps on a blocked user's row, by kind: 2 the unblock button, 15 the row itself; each hands
 * the row's user to the listener that its view holds.
 */
class BlockedUserClickListener(private val kind: Int, private val itemView: BlockedUserItemView) : View.OnClickListener {

    /**
     * This constructor drops the button it receives and keeps only the kind and the item view.
     */
    constructor(button: View, itemView: BlockedUserItemView, kind: Int) : this(kind, itemView)

    override fun onClick(view: View) {
        // Taps before a user is bound to the row do nothing.
        val user = itemView.user ?: return
        if (kind == 2) itemView.unBlockClickListener?.invoke(user) else itemView.itemClickListener?.invoke(user)
    }
}
