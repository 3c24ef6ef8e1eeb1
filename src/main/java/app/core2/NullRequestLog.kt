/*
 * Supplies the warning that execute logs when its request cannot be run.
 */
package app.core2

internal object NullRequestLog : () -> String {
    override fun invoke(): String {
        return "Request is null. Cannot execute request."
    }
}
