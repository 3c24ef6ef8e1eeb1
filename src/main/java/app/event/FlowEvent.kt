/*
 * Lets an event expose an optional id.
 */
package app.event

/**
 * An event of a flow; the id may be null.
 */
interface FlowEvent {
    fun getId(): String?
}
