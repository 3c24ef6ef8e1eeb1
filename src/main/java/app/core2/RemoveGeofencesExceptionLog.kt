/*
 * Supplies the fixed log message reported when a geofence exception occurs while removing
 * geofences.
 */
package app.core2

internal object RemoveGeofencesExceptionLog : () -> String {
    override fun invoke(): String {
        return "Geofence exception encountered while removing geofences."
    }
}
