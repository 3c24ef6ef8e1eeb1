package app.core.data.events;

/** The keys of the app's events. */
public enum EventType {
    /** The feed's content changed (a follow, an upload): the feed reloads. */
    KEY
}
