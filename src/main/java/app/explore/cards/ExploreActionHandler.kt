/*
 * Turns one callback into one of several actions, chosen by the kind fixed at construction. Each
 * call casts owner, and for some kinds data, to the type that kind needs. Kinds 0 and 1 pass a
 * view-all tap to the owner view's listener. Kinds 2 and 3 publish a photo list to a callback
 * target; kind 3 adds day headers when the target asks for them. The rest post a deferred action,
 * disable a view, or refresh one photo row in an adapter.
 */
package app.explore.cards

import android.view.View
import media.AlbumCursorMapper
import loaders.PhotoLoader as AlbumGroupMapper
import app.albumphotos.AlbumPhotosViewModel as AlbumPhotosState
import app.albumphotos.AlbumsViewModel as AlbumPhotosViewModel
import app.albumphotos.PhotoItemAndDate
import com.ixnoto.components.fragments.userlist.UserListFragment
import com.ixnoto.components.views.recyclerview.PxRecyclerView
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoItem
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.explore.views.ExploreQuestsView
import com.ixnoto.viewer.explore.views.TopCategoriesView
import com.ixnoto.viewer.upload.DeferredAction
import com.ixnoto.viewer.upload.selectphotos.library.AddFromLibraryFragment
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * If a kind is paired with an owner or data of another type, the call fails with a cast exception.
 */
class ExploreActionHandler(val kind: Int, val owner: Any?): (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (kind) {
            0 -> (owner as ExploreQuestsView).let {
                it.onViewAllListener?.onViewAll()
            }

            1 -> (owner as TopCategoriesView).let {
                it.onViewAllListener?.onViewAll()
            }

            // The list is published unchanged, wrapped in a StateResult; with no callback set it
            // is dropped.
            2 -> {
                val list = data as List<*>
                val mapper = owner as AlbumCursorMapper
                val callback = mapper.callback
                if (callback != null) {
                    (callback.target as AlbumPhotosViewModel).photos.setValue(StateResult.fromData(list))
                }
            }
            // An empty list or a missing callback leaves the target's items untouched, so no empty
            // result is ever published.
            3 -> {
                val list = data as List<*>
                val mapper = owner as AlbumGroupMapper
                val callback = mapper.callback
                if (callback != null) {
                    val state = callback.target as AlbumPhotosState
                    if (!list.isEmpty()) {
                        val collectedList = ArrayList<PhotoItemAndDate>()
                        // Two photos from one day and one from the next give header, photo, photo,
                        // header, photo. The first header is added before the loop, and the first
                        // photo matches its own date, so no second header follows it.
                        if (state.groupByDate) {
                            val firstItem = list[0] as PhotoItem
                            var lastDate = firstItem.date
                            collectedList.add(PhotoItemAndDate(null, firstItem.date, false))
                            for (element in list) {
                                val photoItem = element as PhotoItem
                                val itemDate = photoItem.date
                                var sameDay = false
                                // A zero date on either side never counts as the same day, so such
                                // a photo always gets a header before it.
                                if (lastDate != 0L && itemDate != 0L) {
                                    // Days are compared by year and day of year in the default
                                    // time zone, so photos only hours apart can land under
                                    // different headers.
                                    val lastCalendar = Calendar.getInstance(Locale.getDefault())
                                    val itemCalendar = Calendar.getInstance(Locale.getDefault())
                                    lastCalendar.timeInMillis = lastDate
                                    itemCalendar.timeInMillis = itemDate
                                    sameDay = lastCalendar.get(Calendar.YEAR) == itemCalendar.get(Calendar.YEAR)
                                            && lastCalendar.get(Calendar.DAY_OF_YEAR) == itemCalendar.get(Calendar.DAY_OF_YEAR)
                                }
                                if (!sameDay) {
                                    collectedList.add(PhotoItemAndDate(null, photoItem.date, false))
                                    // Only a new header moves lastDate, so each photo is compared
                                    // with its current header's date, not with the previous photo.
                                    lastDate = photoItem.date
                                }
                                collectedList.add(PhotoItemAndDate(photoItem, 0L, true))
                            }
                        } else {
                            // Without grouping, each photo becomes one row and no headers are
                            // added.
                            for (element in list) {
                                collectedList.add(PhotoItemAndDate(element as PhotoItem, 0L, true))
                            }
                        }
                        state.items.setValue(StateResult.fromData(collectedList))
                    }
                }
            }

            4 -> {
                // The action goes onto the list view's message queue, so it runs later rather than
                // during this call.
                val fragment = owner as UserListFragment
                (fragment.binding.secondChild as PxRecyclerView).post(DeferredAction(18, fragment))
            }

            // A null owner is accepted and skipped.
            5 -> {
                (owner as View?)?.isEnabled = false
            }
            else -> {
                // Only the pair's second value is read; if it is not an Int, nothing happens.
                val pair = data as Pair<*, *>
                val fragment = owner as AddFromLibraryFragment
                (pair.second as? Int)?.let { photoId: Int ->
                    val photosAdapter = fragment.photosAdapter
                    // The first adapter photo with that id is refreshed; with no match the index
                    // stays -1 and no row changes.
                    var itemIndex = -1
                    for (index in 0 until photosAdapter.photos.size) {
                        if ((photosAdapter.photos[index] as Photo).id == photoId) {
                            itemIndex = index
                            break
                        }
                    }
                    if (itemIndex != -1) {
                        photosAdapter.notifyItemChanged(itemIndex)
                    }
                }
            }

        }
    }
}
