/*
 * Each method sends a fixed event name and screen name to analytics.AnalyticsTracker with one
 * class_id parameter, and always passes null as the last argument.
 */
package com.ixnoto.network.analytics;

import java.util.Collections;

/**
 * The Classes (lessons) screens' events, logged through the app's analytics with the class's id.
 */
public final class ClassAnalytics {

    private ClassAnalytics() {
    }

    public static void logInstructorClick(int classId) {
        // The parameter map is an immutable singleton holding the boxed class id under class_id;
        // the two other events build the same map.
        analytics.AnalyticsTracker.logEvent("Class Instructor Click", "Class Overview",
                Collections.singletonMap("class_id", classId), null);
    }

    public static void logClassPlayed(int classId) {
        analytics.AnalyticsTracker.logEvent("Class Played", "Class Detail",
                Collections.singletonMap("class_id", classId), null);
    }

    public static void logInstructorProfileOpened(int classId) {
        analytics.AnalyticsTracker.logEvent("Class Instructor Profile Opened", "Class Detail",
                Collections.singletonMap("class_id", classId), null);
    }
}
