/*
 * Maps each onboarding event to the fixed name it is logged under; CATEGORIES_SAVED is the only
 * one.
 */
package app.core.analytics.events;

/** The events that the older onboarding pages report (EventTracker). */
public enum TrackingEvent {
    CATEGORIES_SAVED("onboarding_categories_saved");

    private final String eventName;

    TrackingEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
