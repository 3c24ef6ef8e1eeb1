/*
 * Logs a TrackingEvent by its name alone through AnalyticsTracker, with no path or parameters,
 * using one shared instance.
 */
package app.core.analytics.events;

import analytics.AnalyticsTracker;

/** Reports a TrackingEvent through the app's analytics (AnalyticsTracker). */
public final class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(TrackingEvent event) {
        AnalyticsTracker.INSTANCE.logEvent(event.getEventName(), null, null, null);
    }
}
