/*
 * Flow event pairing an optional id with a map payload, and getId returns that id.
 */
package app.event

class PayloadEvent(val eventId: String?, val payload: Map<*, *>) : FlowEvent {
    override fun getId(): String? {
        return eventId
    }

}
