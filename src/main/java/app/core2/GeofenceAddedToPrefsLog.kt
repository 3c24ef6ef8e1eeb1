/*
 * Builds a log message naming the given geofence's id once that geofence has been added to shared
 * preferences.
 */
package app.core2

import com.braze.models.BrazeGeofence

internal class GeofenceAddedToPrefsLog(
    private val geofence: BrazeGeofence
) : () -> String {
    override fun invoke(): String {
        return "Geofence with id: ${geofence.id} added to shared preferences."
    }
}
