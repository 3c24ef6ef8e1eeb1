/*
 * Holds the discover page's latest location status in a process-wide field, starting at LOADING.
 */
package events

import aroundme.AroundMeSection.LocationStatus

/** The event of the discover page's location status changing; [status] is the new one. */
object LocationStatusEvent {
    var status: LocationStatus = LocationStatus.LOADING
}
