package analytics

import app.core.AppGlobals
import com.amplitude.api.Amplitude
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import org.json.JSONObject

/**
 * The app's analytics events, sent to Amplitude (which drops them while it has no API key, as
 * when it was never initialised).
 */
object AnalyticsTracker {

    /**
     * Logs [event], with the screen (or detail) [screen] and the properties of [params] and
     * [extras].
     */
    @JvmStatic
    fun logEvent(event: String, screen: String?, params: Map<String, *>?, extras: Map<String, *>?) {
        val properties = JSONObject()
        if (screen != null) properties.put("screen", screen)
        params?.forEach { (key, value) -> properties.put(key, value) }
        extras?.forEach { (key, value) -> properties.put(key, value) }
        Amplitude.getInstance().logEvent(event, properties)
    }

    @JvmStatic
    fun trackEvent(event: String, screen: String?, params: Map<String, *>?, extras: Map<String, *>?) =
        logEvent(event, screen, params, extras)

    /** A view of the screen [screenName]. */
    @JvmStatic
    fun trackScreenView(screenName: String, detail: String?, params: Map<String, *>?, extras: Map<String, *>?) =
        logEvent(screenName, detail, params, extras)

    /** The photos of a loaded feed page, as seen in [source]. */
    @JvmStatic
    fun trackPhotoImpressions(photos: List<Photo>, source: FeedSource?) {
        if (photos.isEmpty()) return
        logEvent("PhotoImpressions", source?.label, mapOf("photoIds" to photos.joinToString(",") { it.id.toString() }, "count" to photos.size), null)
    }

    /** The stories of a loaded feed page, as seen in [source]. */
    @JvmStatic
    fun trackStoryImpressions(stories: List<Story>, source: FeedSource?) {
        if (stories.isEmpty()) return
        logEvent("StoryImpressions", source?.label, mapOf("storyIds" to stories.joinToString(",") { it.id.toString() }, "count" to stories.size), null)
    }

    /** [event] on the screen [screen] (explore's "view all" taps), with [params]. */
    @JvmStatic
    fun logEvent(screen: String?, event: String, params: Map<String, *>?) = logEvent(event, screen, params, null)

    /** The same event for the second tracker (Braze), as a custom event with the screen and [params]. */
    @JvmStatic
    fun reportEvent(screen: String?, event: String, params: Map<String, *>?) {
        val properties = HashMap<String, Any?>()
        if (screen != null) properties["screen"] = screen
        params?.let { properties.putAll(it) }
        Braze.getInstance(AppGlobals.context).logCustomEvent(event, BrazeProperties(properties))
    }

    @JvmStatic
    fun sendScreenView(screenName: String, detail: String?, params: Map<String, *>?, extras: Map<String, *>?) =
        trackScreenView(screenName, detail, params, extras)

    /** The photos (non-photo items left out) of a loaded section, as seen in [source]. */
    @JvmStatic
    fun trackPhotos(photos: List<*>, source: FeedSource?) = trackPhotoImpressions(photos.filterIsInstance<Photo>(), source)

    @JvmStatic
    fun trackStories(stories: List<*>, source: FeedSource?) = trackStoryImpressions(stories.filterIsInstance<Story>(), source)
}
