/*
 * Static helpers that pass the Classes events to analytics.AnalyticsTracker with a screen name and
 * a parameter map. Upgrade sources are forwarded unchanged.
 */
package com.ixnoto.network.analytics;

import java.util.HashMap;
import java.util.Map;

/** The Classes screens' events, logged through the app's analytics ({@link analytics.AnalyticsTracker}). */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void trackClassOpened(int classId) {
        analytics.AnalyticsTracker.logEvent("Class Opened", "Classes", java.util.Collections.singletonMap("class_id", classId), null);
    }

    public static void trackUpgrade(String source) {
        analytics.AnalyticsTracker.trackUpgradeSource(source);
    }

    public static void trackLessonVideoOpened(int classId, int videoId) {
        // A mutable map is built here because this event needs two parameters, while the
        // one-parameter event uses an immutable singleton map.
        Map<String, Object> params = new HashMap<>();
        params.put("class_id", classId);
        params.put("lesson_video_id", videoId);
        analytics.AnalyticsTracker.logEvent("Lesson Video Opened", "Class Lessons", params, null);
    }
}
