package app.common.analytics.tracking;

import analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/** Logs what the user opened from a list: a viewed item, or a search result. */
public final class ViewsTracker {
    private ViewsTracker() {
    }

    public static void trackView(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        AnalyticsTracker.logEvent("View", null, params, null);
    }

    public static void trackSearchClick(String type, String searchTerm, Integer item) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("term", searchTerm);
        params.put("item", item);
        AnalyticsTracker.logEvent("Search Click", type, params, null);
    }

    /** A discover item (a feature or category, by its name) opened. */
    public static void trackItemOpened(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        AnalyticsTracker.logEvent("Discover Item Opened", name, params, null);
    }

    /** Logs a screen's event about an item (a user's id, or -1). */
    public static void trackEvent(String screen, int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        AnalyticsTracker.logEvent("Event", screen, params, null);
    }

    // The feedv2 cards' events: photo actions and banner taps by feed position, and the view source.

    /** The view source that the feed cards last reported (label:feedPosition[:carouselPosition]), sent with their photo actions. */
    private static String currentSource;

    public static void trackPhotoAction(String action, int feedPosition, int carouselPosition) {
        Map<String, Object> params = new HashMap<>();
        params.put("feed_position", feedPosition);
        params.put("carousel_position", carouselPosition);
        params.put("source", currentSource);
        AnalyticsTracker.logEvent(action, null, params, null);
    }

    public static void trackBannerClick(Object bannerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", bannerId);
        AnalyticsTracker.logEvent("Feed Banner Click", null, params, null);
    }

    public static String buildSource(int feedPosition, int carouselPosition, String label) {
        return carouselPosition < 0 ? label + ":" + feedPosition : label + ":" + feedPosition + ":" + carouselPosition;
    }

    public static void trackSource(String source) {
        currentSource = source;
    }

    public static void reset() {
        currentSource = null;
    }

    // jdisc2: the older discover carousel's cards.

    /** An item (a discover feature, category or section, by its name) opened, from a carousel card or not. */
    public static void track(String name, boolean fromCarousel) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("carousel", fromCarousel);
        AnalyticsTracker.logEvent("Discover Item Opened", name, params, null);
    }

    // jdisc3: the older discover grid's "See all".

    /** A discover group's whole list opened ("See all"), by the group's name. */
    public static void trackSeeAll(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        AnalyticsTracker.logEvent("Discover See All", name, params, null);
    }

    // feedv2d: the feedv2 fragment's events.

    /** The deepest page of the feed seen. */
    public static void trackFeedDepth(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        AnalyticsTracker.logEvent("Feed Depth", null, params, null);
    }

    /** A feed item opened: its name and the kind of object. */
    public static void trackItemClicked(String name, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("type", type);
        AnalyticsTracker.logEvent("Feed Item Clicked", type, params, null);
    }

    public static void trackLikersOpened(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        AnalyticsTracker.logEvent("Likers Opened", source, params, null);
    }

    public static void trackMessageOpened(String source, Integer userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("user_id", userId);
        AnalyticsTracker.logEvent("Message Opened", source, params, null);
    }

    public static void trackProfileSneakPeek() {
        AnalyticsTracker.logEvent("Profile Sneak Peek", null, new HashMap<>(), null);
    }
}
