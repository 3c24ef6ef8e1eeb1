/*
 * Reacts to events for a PhotoStoriesFragment, with the kind fixed at construction choosing what
 * happens. Kind 0 removes a blocked author's stories from the adapter and the feed cache. Kind 1
 * replaces one changed story in place. Kind 2 puts an updated author onto each of their stories
 * and writes them to the cache. Any other kind shows a snackbar. The argument type depends on
 * kind, so pairing the wrong kind and argument fails with a cast exception. Each change edits the
 * fragment's quasaTixAdapter items and then makes the matching notify call, so the list on screen
 * stays in step.
 */
package app.explore2

import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.viewer.explore.indexpage.PhotoStoriesFragment

class PhotoStoriesCallback(val fragment: PhotoStoriesFragment, val kind: Int) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (kind) {
            0 -> { // blockedCallback
                // Expects (user id, blocked flag); the id may arrive as any Number and is narrowed
                // to Int, and a false flag does nothing.
                val pair = arg as Pair<*, *>
                val userId = (pair.first as Number).toInt()
                val blocked = pair.second as Boolean
                if (blocked) {
                    val category = fragment.category
                    // The profile category is skipped, so there the author's stories stay listed
                    // after blocking.
                    if (category != PhotoStoriesFragment.categoryProfile) {
                        var adapter = fragment.quasaTixAdapter
                        var viewModel = fragment.photoStoriesViewModel
                        val feedLoader = viewModel.feedLoader
                        // This is null when the view model has no feed loader, and it is passed to
                        // removeItems as it is.
                        val resolvedUrl = feedLoader?.resolvedUrl
                        val items = adapter.items
                        val iterator = items.iterator()
                        // Drop every story whose author has just been blocked
                        while (iterator.hasNext()) {
                            val story = iterator.next() as Story
                            val user = story.createdBy
                            if (user != null && user.id == userId) {
                                // The position is read before iterator.remove, so
                                // notifyItemRemoved gets the index the row had.
                                var indexOf = adapter.items.indexOf(story)
                                val blocking = user.withBlocking(true)
                                val cacheStore = FeedStore.getInstance()
                                // The cache removal is given the story rebuilt with the author
                                // flagged as blocking, not the adapter's instance.
                                var list = listOf(story.withUser(blocking))
                                cacheStore.removeItems(resolvedUrl, list)
                                // Removing through the iterator keeps the loop valid while the
                                // list shrinks.
                                iterator.remove()
                                adapter.notifyItemRemoved(indexOf)
                            }
                        }
                    }
                }
            }
            1 -> { // storyUpdate
                val story = arg as Story
                val adapter = fragment.quasaTixAdapter
                // This is a linear search for the first item with the same id, and index ends at
                // -1 when none matches; with item ids [7, 9] and story id 9, index is 1.
                var index = 0
                val iterator = adapter.items.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1
                        break
                    }
                    val next = iterator.next()
                    if (story.id == next.id) {
                        break
                    }
                    index++
                }
                if (index != -1) {
                    adapter.items.set(index, story)
                    // The non-null payload marks a partial change, so a bound holder can be
                    // updated rather than fully rebound.
                    adapter.notifyItemChanged(index, Any())
                }
            }
            2 -> { // userUpdate
                val user = arg as User
                val adapter = fragment.quasaTixAdapter
                val items = adapter.items
                // Every story by this user is replaced, not just the first, and each replacement
                // is saved to the cache with false as the second argument.
                items.forEachIndexed { index, story ->
                    val author = story.createdBy
                    if (author != null && author.id == user.id) {
                        adapter.items.set(index, story.withUser(user))
                        adapter.notifyItemChanged(index)
                        FeedStore.getInstance().updateItem(
                            adapter.items[index] as Identifiable,
                            false
                        )
                    }
                }
            }
            3 -> { // messageCallback
                val message = arg as SnackbarMessage
                val binding = fragment.binding
                val layout = binding.snackbarLayout
                Snackbars.makeFromData(layout, message, 0).show()
            }
            else -> { // messageCallback
                val message = arg as SnackbarMessage
                val binding = fragment.binding
                val layout = binding.snackbarLayout
                Snackbars.makeFromData(layout, message, 0).show()
            }
        }
    }
}
