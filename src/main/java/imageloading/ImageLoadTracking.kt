/*
 * Ends a first-page load timing with the count of photos in the page.
 */
package imageloading

import analytics.FeedLoadTracker
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.feedv2.FeedItem
import io.reactivex.rxjava3.disposables.Disposable

/** Ends [tracker]'s timing of a first page with the photos that [items] show; nothing without a tracker. */
fun trackImageLoads(items: List<FeedItem<*>>, tracker: FeedLoadTracker?): Disposable {
    // Only Photo objects are counted, and items with null objects count as 0. Two items holding 3
    // photos and 2 users give 3.
    tracker?.finish(items.sumOf { item -> item.objects.orEmpty().count { it is Photo } })
    // The work is done synchronously, so the returned disposable has nothing to cancel.
    return Disposable.empty()
}
