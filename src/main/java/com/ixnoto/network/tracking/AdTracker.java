/*
 * Static helpers that send the older feed's banner and photo-card events to
 * analytics.AnalyticsTracker under the Feed screen. Each event has a fixed name and at most one
 * parameter.
 */
package com.ixnoto.network.tracking;

import analytics.AnalyticsTracker;

import java.util.Collections;

/** The older feed's banner events, logged through the app's analytics. */
public final class AdTracker {

    private AdTracker() {
    }

    public static void trackBannerClick(String bannerId) {
        AnalyticsTracker.logEvent("Feed Banner Clicked", "Feed", Collections.singletonMap("banner_id", bannerId), null);
    }

    public static void trackPhotoStatsViewClick() {
        // The stats-banner events carry no id, so null is passed in place of the parameter map.
        AnalyticsTracker.logEvent("Photo Stats Banner Clicked", "Feed", null, null);
    }

    public static void trackPhotoStatsDismiss() {
        AnalyticsTracker.logEvent("Photo Stats Banner Dismissed", "Feed", null, null);
    }

    // The older feed's photo cards

    public static void trackRecommendedPhotoShown() {
        AnalyticsTracker.logEvent("Recommended Photo Shown", "Feed", null, null);
    }

    public static void trackPhotoLiked(boolean recommended) {
        // The flag is boxed as the only parameter, so likes on recommended and on regular cards
        // share one event name and differ only by this value.
        AnalyticsTracker.logEvent("Photo Liked", "Feed", Collections.singletonMap("recommended", recommended), null);
    }

    // javafeed3: a tap on the older feed's photo card (while FeatureToggles.PhotoClickTracking is on)

    public static void trackClick(Integer photoId) {
        // A null id still builds the map, since singletonMap accepts null values.
        AnalyticsTracker.logEvent("Feed Photo Clicked", "Feed", Collections.singletonMap("photo_id", photoId), null);
    }

    /** javafeed3: the older feed's photos carousel opened its feature's photos ("discover more"). */
    public static void trackCarouselDiscoverMoreClick() {
        AnalyticsTracker.logEvent("Feed Carousel Discover More Clicked", "Feed", null, null);
    }
}
