/*
 * Applies one kind of event, fixed at construction, to the featured gallery list shown by a
 * GalleriesFragment; callers invoke it as a plain function with the event's payload. Each branch
 * casts the payload to the type its event carries, so a mismatched payload throws, then edits the
 * adapter's items in place and notifies the adapter of just the rows it changed.
 */
package app.explore2

import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.User
import com.ixnoto.viewer.explore.indexpage.GalleriesFragment
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import kotlin.collections.listOf

// `eventType`: 0 = user updated, 1 = gallery updated, 2 = snackbar message, else = user blocked
class GalleriesEventHandler(
    private val fragment: GalleriesFragment,
    private val eventType: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (eventType) {
            // Replaces every gallery by the updated user with a copy holding that user, redraws
            // its row and writes the copy back to the feed store.
            0 -> {
                arg as User
                with(fragment.featuredGalleryAdapter) {
                    items.forEachIndexed { position, item ->
                        (item as Gallery).let { gallery ->
                            if (gallery.user?.id == arg.id) {
                                items[position] = gallery.withUser(arg)
                                notifyItemChanged(position)
                                FeedStore.getInstance().updateItem(items[position] as Identifiable, false)
                            }
                        }
                    }
                }
            }

            1 -> {
                arg as Gallery
                with(fragment.featuredGalleryAdapter) {
                    val index = items.indexOfFirst { (it as Gallery).id == arg.id }
                    if (index != -1) {
                        items[index] = arg
                        // The non-null payload marks the change as partial, so RecyclerView can
                        // rebind the existing view holder.
                        notifyItemChanged(index, Any())
                    }
                }
            }

            2 -> {
                arg as SnackbarMessage
                Snackbars.make(fragment.binding.snackbarLayout, arg, -1).show()
            }

            else -> {
                arg as Pair<Int, Boolean>
                val userId = arg.first
                val isBlocked = arg.second
                // Only a block removes rows; an unblock event changes nothing here.
                if (isBlocked) {
                    with(fragment.featuredGalleryAdapter) {
                        val cacheKey = fragment.galleriesViewModel.loader?.cacheKey
                        val iterator = items.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next() as Gallery
                            if (item.user?.id == userId) {
                                // The position is read before removal so it matches the row the
                                // adapter still shows; the user is non-null here because its id
                                // equalled userId. The store drops a copy of the gallery whose
                                // user is marked blocked, under the current loader's cache key.
                                val position = items.indexOf(item)
                                FeedStore.getInstance().removeItems(
                                    cacheKey, listOf(item.withUser(item.user!!.withBlocking(true)))
                                )
                                iterator.remove()
                                notifyItemRemoved(position)
                            }
                        }
                    }
                }
            }
        }
    }
}
