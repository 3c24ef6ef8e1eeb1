/*
 * Supplies the fixed log message about receiving an un-registration success code in the failure
 * block.
 */
package app.core2

internal object GeofenceUnregisterFailureLog : () -> String {
    override fun invoke(): String {
        return "Received Geofence un-registration success code in failure block with Google Play Services."
    }
}
