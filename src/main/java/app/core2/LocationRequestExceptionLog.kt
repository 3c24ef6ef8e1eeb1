/*
 * Supplies the fixed log message reported when a location update request throws.
 */
package app.core2

internal object LocationRequestExceptionLog : () -> String {
    override fun invoke(): String {
        return "Failed to request location update due to exception."
    }
}
