/*
 * Supplies the fixed log message reported while the registered geofence cache is deleted.
 */
package app.core2

internal object DeleteGeofenceCacheLog : () -> String {
    override fun invoke(): String {
        return "Deleting registered geofence cache."
    }
}
