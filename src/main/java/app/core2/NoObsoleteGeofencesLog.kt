/*
 * Supplies the fixed log message reported when no geofences need unregistering.
 */
package app.core2

internal object NoObsoleteGeofencesLog : () -> String {
    override fun invoke(): String {
        return "No obsolete geofences need to be unregistered from Google Play Services."
    }
}
