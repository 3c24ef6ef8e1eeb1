/*
 * Builds a log message naming the given id once that geofence is removed from shared preferences.
 */
package app.core2

internal class GeofenceRemovedFromPrefsLog(
    private val id: String
) : () -> String {
    override fun invoke(): String {
        return "Geofence with id: $id removed from shared preferences."
    }
}
