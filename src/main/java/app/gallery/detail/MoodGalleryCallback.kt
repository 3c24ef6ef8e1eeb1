/*
 * Handles the outcome of a mood gallery fetch for GalleryCoverViewModel: kind 0 takes the
 * delivered MoodGallery and any other kind takes a Throwable. On success it publishes a success
 * result and calls loadGallery while owner.loaded is false. It then writes the gallery into
 * FeedStore and sends a VIEW_MOOD_GALLERY analytics event tagged with the owner's galleryId. On
 * failure it publishes an error result with no data and records a wrapped non-fatal exception with
 * Crashlytics.
 */
package app.gallery.detail

import analytics.AnalyticsTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.diskcache.FeedStore
import com.ixnoto.core.graphql.type.EventTrackingActionType
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.rest.StateResult

class MoodGalleryCallback(private val owner: GalleryCoverViewModel, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val moodGallery = p1 as MoodGallery
                owner.resultHolder.update(StateResult.success(moodGallery))
                if (!owner.loaded) {
                    owner.loadGallery(moodGallery.id)
                }
                FeedStore.getInstance().updateItem(moodGallery, false)

                val attributes = HashMap<String, Any>()
                attributes["objectId"] = owner.galleryId
                AnalyticsTracker.trackEvent(EventTrackingActionType.VIEW_MOOD_GALLERY, null, null, "", null, null, attributes, false)
            }
            else -> {
                val throwable = p1 as Throwable
                owner.resultHolder.update(StateResult.error<MoodGallery>(null))
                // Wrapping keeps the original error as the cause and adds a message naming this
                // fetch.
                val exception = Throwable("Threw error fetching mood gallery.", throwable)
                // Records the exception as a non-fatal crash report
                val controller = FirebaseCrashlytics.getInstance()
                val thread = Thread.currentThread()
                val timestamp = System.currentTimeMillis()
                controller.recordException(exception)
            }
        }
    }
}
