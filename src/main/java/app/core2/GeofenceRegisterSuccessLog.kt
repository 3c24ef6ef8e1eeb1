/*
 * Supplies the fixed log message reported after geofences register with Google Play Services.
 */
package app.core2

internal object GeofenceRegisterSuccessLog : () -> String {
    override fun invoke(): String {
        return "Geofences successfully registered with Google Play Services."
    }
}
