/*
 * Supplies the fixed log message reported when a geofence exception occurs while adding geofences.
 */
package app.core2

internal object GeofenceAddExceptionLog : () -> String {
    override fun invoke(): String {
        return "Geofence exception encountered while adding geofences."
    }
}
