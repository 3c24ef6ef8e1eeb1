/*
 * Supplies the fixed log message reported after geofences un-register from Google Play Services.
 */
package app.core2

internal object GeofenceUnregisterSuccessLog : () -> String {
    override fun invoke(): String {
        return "Geofences successfully un-registered with Google Play Services."
    }
}
