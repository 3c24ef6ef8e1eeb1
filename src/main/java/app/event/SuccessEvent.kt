/*
 * Flow event holding an exception as its cause, and its id is always null.
 */
package app.event

class SuccessEvent(cause: Exception) : FlowEvent {
    val cause: Throwable = cause

    override fun getId() : String? = null
}
