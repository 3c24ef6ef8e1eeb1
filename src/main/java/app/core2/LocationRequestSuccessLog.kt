/*
 * Supplies the fixed log message reported after a single Google Play services location request
 * succeeds.
 */
package app.core2

internal object LocationRequestSuccessLog : () -> String {
    override fun invoke(): String {
        return "Single location request from Google Play services was successful."
    }
}
