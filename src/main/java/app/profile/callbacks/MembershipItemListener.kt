/*
 * Casts each changed dispatch item to the type its kind expects: kind 0 wraps a Membership in a
 * success result, other kinds copy a FeedEvent's priority, both into the view model; a mismatched
 * item throws ClassCastException.
 */
package app.profile.callbacks

import app.diskcache.Identifiable as DispatchItem
import app.diskcache.FeedEvent
import app.diskcache.ItemListener
import com.ixnoto.core.models.Membership
import com.ixnoto.core.rest.StateResult

// Kind 0 forwards a membership, any other kind the priority of a feed event.
class MembershipItemListener(
    val viewModel: ProfileActions,
    val kind: Int
) : ItemListener() {
    override fun onItemChanged(item: DispatchItem) {
        when (kind) {
            0 -> {
                val t = item as Membership
                viewModel.membershipState.setValue(StateResult.success(t))
            }
            else -> {
                val event = item as FeedEvent
                viewModel.eventPriority.setValue(event.priority)
            }
        }
    }
}
