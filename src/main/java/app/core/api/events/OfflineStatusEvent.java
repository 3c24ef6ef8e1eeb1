/*
 * Carries no data; TYPE is the event-type string for this event.
 */
package app.core.api.events;

/** The offline downloads' status changed (the fragment stack's download icon follows it). */
public class OfflineStatusEvent {
    public static final String TYPE = "offline_status";
}
