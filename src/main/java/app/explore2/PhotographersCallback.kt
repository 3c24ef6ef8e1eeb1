/*
 * Handles events for a PhotographersFragment, with the kind fixed at construction choosing the
 * action. Kind 0 shows a snackbar message. Kind 1 drops a blocked photographer from the adapter
 * and the feed cache. Any other kind copies a user's following state onto the matching rows. The
 * numbering differs from the stories callback, where 0 means blocking. Each change edits the
 * photographersAdapter items and then notifies the exact position.
 */
package app.explore2

import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import com.ixnoto.core.models.User
import com.ixnoto.viewer.explore.indexpage.PhotographersFragment
import app.diskcache.FeedStore

class PhotographersCallback(val fragment: PhotographersFragment, val kind: Int) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (kind) {
            0 -> { // messageCallback
                val message = arg as SnackbarMessage
                val binding = fragment.binding
                val layout = binding.snackbarLayout
                Snackbars.makeFromData(layout, message, 0).show()
            }
            1 -> { // blockedCallback
                val pair = arg as Pair<*, *>
                // Pair of (user id as any Number, blocked flag); nothing happens when the flag is
                // false.
                val userId = (pair.first as Number).toInt()
                val blocked = pair.second as Boolean
                if (blocked) {
                    var photographersAdapter = fragment.photographersAdapter
                    var viewModel = fragment.photographersViewModel
                    val feedLoader = viewModel.feedLoader
                    val resolvedUrl = feedLoader?.resolvedUrl
                    val items = photographersAdapter.items
                    val iterator = items.iterator()
                    // Drop every photographer who has just been blocked
                    while (iterator.hasNext()) {
                        val user = iterator.next() as User
                        if (user.id == userId) {
                            // The position is taken before the iterator removal, so the notify
                            // call uses the row's old index.
                            var indexOf = photographersAdapter.items.indexOf(user)
                            val blockedUser = user.withBlocking(true)
                            val cacheStore = FeedStore.getInstance()
                            // The cache removal uses the user rebuilt with blocking set, under the
                            // loader's resolved URL, which is null when there is no loader.
                            var list = listOf(blockedUser)
                            cacheStore.removeItems(resolvedUrl, list)
                            iterator.remove()
                            photographersAdapter.notifyItemRemoved(indexOf)
                        }
                    }
                }
            }
            else -> { // userUpdate
                val user = arg as User
                val photographersAdapter = fragment.photographersAdapter
                val items = photographersAdapter.items
                items.forEachIndexed { index, item ->
                    if ((item as User).id == user.id) {
                        // Only the following flag comes from the incoming user and the rest of the
                        // row stays as it was; unlike the stories callback, the cache is not
                        // updated here.
                        photographersAdapter.items.set(index, item.withFollowing(user.isFollowing))
                        photographersAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }
}
