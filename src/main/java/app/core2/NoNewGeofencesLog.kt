/*
 * Supplies the fixed log message reported when no geofences need registering.
 */
package app.core2

internal object NoNewGeofencesLog : () -> String {
    override fun invoke(): String {
        return "No new geofences need to be registered with Google Play Services."
    }
}
