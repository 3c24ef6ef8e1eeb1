/*
 * Supplies the fixed log message reported when no single location update is obtained.
 */
package app.core2

internal object LocationUpdateFailureLog : () -> String {
    override fun invoke(): String {
        return "Failed to get single location update from Google Play services."
    }
}
