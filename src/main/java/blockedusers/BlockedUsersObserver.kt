/*
 * Forwards user-block changes from the store to BlockedUsersViewModel.items.
 */
package blockedusers

import app.diskcache.FeedEvent
import app.diskcache.Identifiable
import app.diskcache.ItemListener

/**
 * Listens to the store's user-block event and hands its payload, a pair of the user id and
 * whether that user is now blocked, to the view model's items.
 */
class BlockedUsersObserver(private val viewModel: BlockedUsersViewModel) : ItemListener() {
    @Suppress("UNCHECKED_CAST")
    override fun onItemChanged(identifiable: Identifiable) {
        // The FeedEvent cast throws for other Identifiable types. A payload that is not a Pair is
        // dropped. Only the Pair class is checked at runtime, not its Int and Boolean elements.
        val change = (identifiable as FeedEvent).value as? Pair<Int, Boolean> ?: return
        viewModel.items.put(change)
    }
}
