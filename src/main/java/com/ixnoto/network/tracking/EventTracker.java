/*
 * Both methods log with no screen name and a single label parameter. The expand and collapse
 * events of different sections are therefore told apart only by that label.
 */
package com.ixnoto.network.tracking;

import analytics.AnalyticsTracker;

import java.util.Collections;

/**
 * The older screens' events on sections that the user expands or collapses, logged through the
 * app's analytics with the section's label.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void trackExpanded(String label) {
        AnalyticsTracker.logEvent("Expanded", null, Collections.singletonMap("label", label), null);
    }

    public static void trackCollapsed(String label) {
        AnalyticsTracker.logEvent("Collapsed", null, Collections.singletonMap("label", label), null);
    }
}
