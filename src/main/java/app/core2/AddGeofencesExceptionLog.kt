/*
 * Supplies the fixed log message reported when adding geofences throws an exception.
 */
package app.core2

internal object AddGeofencesExceptionLog : () -> String {
    override fun invoke(): String {
        return "Exception while adding geofences."
    }
}
