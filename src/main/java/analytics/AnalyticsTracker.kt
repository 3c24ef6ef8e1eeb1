/*
 * Funnels the event helpers into one logEvent, which gathers the screen and both property maps
 * into a JSONObject for Amplitude. Only reportEvent, which goes to Braze, and updateNumericStat,
 * which changes a user property through Amplitude's identify, take another path. The overloads
 * only rename or reorder arguments for their callers; the three-argument logEvent takes the screen
 * before the event. The element-tracking trackEvent adds action, target, elementId and interactive
 * after params, so those keys override params. A change to logEvent reaches nearly every event.
 */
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

    /** Held while the offline views log is read and cleared. */
    @JvmField
    val lock = Any()

    /** This tracker, for the callers that reach it as an instance (the upload step's "Upload"). */
    @JvmStatic
    val instance: AnalyticsTracker get() = this

    /**
     * Logs [event], with the screen (or detail) [screen] and the properties of [params] and
     * [extras].
     */
    @JvmStatic
    fun logEvent(event: String, screen: String?, params: Map<String, *>?, extras: Map<String, *>?) {
        val properties = JSONObject()
        // Later keys win: a params or extras entry named screen replaces this one, and extras
        // replace params of the same name.
        if (screen != null) properties.put("screen", screen)
        // org.json's put removes the key when the value is null instead of storing null, so null
        // properties are simply absent.
        params?.forEach { (key, value) -> properties.put(key, value) }
        extras?.forEach { (key, value) -> properties.put(key, value) }
        // getInstance() with no name is the default Amplitude instance, so events go wherever that
        // instance was set up.
        Amplitude.getInstance().logEvent(event, properties)
    }

    /**
     * Takes the same arguments in the same order as logEvent: the event name first and the screen
     * second.
     */
    @JvmStatic
    fun trackEvent(event: String, screen: String?, params: Map<String, *>?, extras: Map<String, *>?) =
        logEvent(event, screen, params, extras)

    /** A step of the membership purchase (e.g. "Purchased", "Cancelled", "Verified"). */
    @JvmStatic
    fun trackPurchaseEvent(status: String) = logEvent("Membership Purchase", null, mapOf("status" to status), null)

    /** The screen from which a membership purchase was started. */
    @JvmStatic
    fun trackUpgradeSource(source: String) = logEvent("Membership Upgrade", source, null, null)

    /** A view of the screen [screenName]. */
    @JvmStatic
    fun trackScreenView(screenName: String, detail: String?, params: Map<String, *>?, extras: Map<String, *>?) =
        logEvent(screenName, detail, params, extras)

    /** The photos of a loaded feed page, as seen in [source]. */
    @JvmStatic
    fun trackPhotoImpressions(photos: List<Photo>, source: FeedSource?) {
        // An empty page logs nothing. Otherwise, photos with ids 5 and 9 log photoIds "5,9" and
        // count 2.
        if (photos.isEmpty()) return
        logEvent("PhotoImpressions", source?.label, mapOf("photoIds" to photos.joinToString(",") { it.id.toString() }, "count" to photos.size), null)
    }

    /** The photos of a loaded page of a photo list whose source is a ViewsLogger.ViewSource (PhotosFragment). */
    @JvmStatic
    fun trackPhotosLoaded(photos: List<Photo>, source: com.ixnoto.core.viewlogger.ViewsLogger.ViewSource?) {
        // Sends the same event and properties as trackPhotoImpressions; only the type of the
        // source differs.
        if (photos.isEmpty()) return
        logEvent("PhotoImpressions", source?.label, mapOf("photoIds" to photos.joinToString(",") { it.id.toString() }, "count" to photos.size), null)
    }

    /** [trackPhotoImpressions] under PhotosFragmentV2's name. */
    @JvmStatic
    fun trackPhotosLoaded(photos: List<Photo>, source: FeedSource?) = trackPhotoImpressions(photos, source)

    /** The stories of a loaded feed page, as seen in [source]. */
    @JvmStatic
    fun trackStoryImpressions(stories: List<Story>, source: FeedSource?) {
        // Mirrors the photo impressions for stories, with storyIds.
        if (stories.isEmpty()) return
        logEvent("StoryImpressions", source?.label, mapOf("storyIds" to stories.joinToString(",") { it.id.toString() }, "count" to stories.size), null)
    }

    /** A search's [event] on the screen [screen] with its [params] and [extras] (the gallery search). */
    @JvmStatic
    fun logClickEvent(event: String, screen: String?, params: Map<String, *>?, extras: Map<String, *>?) =
        logEvent(event, screen, params, extras)

    /** [event] on the screen [screen] (explore's "view all" taps), with [params]. */
    @JvmStatic
    fun logEvent(screen: String?, event: String, params: Map<String, *>?) = logEvent(event, screen, params, null)

    /** The same event for the second tracker (Braze), as a custom event with the screen and [params]. */
    @JvmStatic
    fun reportEvent(screen: String?, event: String, params: Map<String, *>?) {
        // Null params give an event with only the screen, or with no properties at all when the
        // screen is null too.
        val properties = HashMap<String, Any?>()
        if (screen != null) properties["screen"] = screen
        params?.let { properties.putAll(it) }
        // Amplitude is not called here, so an event sent only this way never reaches Amplitude.
        Braze.getInstance(AppGlobals.context).logCustomEvent(event, BrazeProperties(properties))
    }

    /**
     * Another name for trackScreenView, so a screen view still reaches Amplitude as an event named
     * after the screen.
     */
    @JvmStatic
    fun sendScreenView(screenName: String, detail: String?, params: Map<String, *>?, extras: Map<String, *>?) =
        trackScreenView(screenName, detail, params, extras)

    /** The photos (non-photo items left out) of a loaded section, as seen in [source]. */
    @JvmStatic
    fun trackPhotos(photos: List<*>, source: FeedSource?) = trackPhotoImpressions(photos.filterIsInstance<Photo>(), source)

    /**
     * Entries that are not a Story are dropped first, so a list with no stories logs nothing.
     */
    @JvmStatic
    fun trackStories(stories: List<*>, source: FeedSource?) = trackStoryImpressions(stories.filterIsInstance<Story>(), source)

    /** A view of [photo] in the feed [source] (the cards log it when they show a changed photo). */
    @JvmStatic
    fun logPhotoView(photo: Photo, source: FeedSource?) =
        logEvent("PhotoView", source?.label, mapOf("photoId" to photo.id), null)

    /**
     * An [action] on the element [element] of the screen [screen] (e.g. the explore screen's offline
     * view): logged as the element's event with the action, target and element id among its
     * properties; [interactive] tells a user's action from a shown element.
     */
    @JvmStatic
    fun trackEvent(
        action: com.ixnoto.core.graphql.type.EventTrackingActionType, target: String?, screen: String?, element: String,
        elementId: String?, extras: Map<String, *>?, params: Map<String, *>?, interactive: Boolean
    ) = logEvent(element, screen, (params ?: emptyMap<String, Any?>()) + mapOf(
        "action" to action.rawValue, "target" to target, "elementId" to elementId, "interactive" to interactive
    ), extras)

    /** A view of [story], opened from [source]. */
    @JvmStatic
    fun trackStoryView(story: Story, source: FeedSource?) =
        logEvent("StoryView", source?.label, mapOf("storyId" to story.id), null)

    /** [event] on the screen [screen] (the exclusivity screen's submit), with [detail] when it has one. */
    @JvmStatic
    fun track(screen: String, event: String, params: Map<String, *>?, detail: String?, extras: Map<String, *>?) =
        logEvent(event, detail ?: screen, params, extras)

    /** Moves the account's numeric property [stat] by [delta] (the stats screen's follows move the following count). */
    @JvmStatic
    fun updateNumericStat(stat: String, delta: Int) {
        // Identify.add increments the property by delta, so a delta of -1 lowers it by one.
        Amplitude.getInstance().identify(com.amplitude.api.Identify().add(stat, delta))
    }
}
