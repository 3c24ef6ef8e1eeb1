package app.graphql.operations

import app.graphql.adapter.BatchTrackingAdapter
import com.ixnoto.core.graphql.type.EventTrackingActionInput
import com.ixnoto.core.graphql.type.adapter.EventTrackingActionInput_InputAdapter

data class BatchTrackingMutation(
    val trackingList: List<EventTrackingActionInput>,
) : u1.z_2 {
    override fun a(): P.e_2 = u1.c_2.c(BatchTrackingAdapter, false)

    /**
     * The list sits inside an input object built in the query text, so the client writes only the
     * bare list.
     */
    override fun b(): String = "mutation batchTracking(\$trackingList: [EventTrackingActionInput!]!) { batchTracking(input: { actions: \$trackingList } ) }"

    override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
        writer.a0("trackingList")
        // The list adapter writes each element with the input adapter, in list order; an empty
        // list is sent as an empty array.
        u1.c_2.a(u1.c_2.c(EventTrackingActionInput_InputAdapter, false))
            .e(writer, customScalarAdapters, trackingList)
    }

    override fun id(): String = "78141ab4b6789e9b1b4672d05a35c294e3823401cba4d7f5f5ade18879b2bf25"

    override fun name(): String = "batchTracking"
}
