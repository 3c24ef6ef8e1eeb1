/*
 * Supplies the warning that executeAsync logs when its request cannot be run.
 */
package app.core2

internal object NullRequestExecuteLog : () -> String {
    override fun invoke(): String {
        return "Request is null. Cannot execute request."
    }
}
