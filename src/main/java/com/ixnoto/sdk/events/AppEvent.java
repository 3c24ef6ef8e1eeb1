package com.ixnoto.sdk.events;

/** The app-wide events that {@link EventDispatcher} hands to its listeners. */
public enum AppEvent {
    /** The onboarding ended (finished or skipped). */
    ONBOARDING_COMPLETE
}
