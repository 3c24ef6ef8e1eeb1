/*
 * Supplies the fixed log message about receiving a registration success code in the failure block.
 */
package app.core2

internal object GeofenceRegisterFailureLog : () -> String {
    override fun invoke(): String {
        return "Received Geofence registration success code in failure block with Google Play Services."
    }
}
