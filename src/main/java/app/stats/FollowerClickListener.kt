/*
 * Routes taps on a follower item's views to the item's listener, picking the action from the click
 * type fixed at construction. Both profile types open the follower's profile, and every other
 * value toggles following.
 */
package app.stats

import android.view.View
import de.hdodenhof.circleimageview.CircleImageView

class FollowerClickListener(private val holder: FollowerItemView,
                            private val clickType: Int) : View.OnClickListener {
    companion object {
        const val USER_CLICK = 0
        const val PROF_CLICK = 1
        const val FOLL_CLICK = 2
    }
    /**
     * Nothing is sent when the follower is banned or deleted, or when the holder has no listener;
     * the follower must already be bound, because the lateinit property is read first.
     */
    override fun onClick(v: View?) {
        when (clickType) {
            USER_CLICK -> if (holder.follower.isBannedOrDeleted.not()) {
                holder.listener?.openProfile(holder.follower, holder.binding.d as CircleImageView)
            }
            PROF_CLICK -> if (holder.follower.isBannedOrDeleted.not()) {
                holder.listener?.openProfile(holder.follower, holder.binding.d as CircleImageView)
            }
            else -> if (holder.follower.isBannedOrDeleted.not()) {
                holder.listener?.onFollowClicked(holder, holder.follower)
            }
        }
    }
}
