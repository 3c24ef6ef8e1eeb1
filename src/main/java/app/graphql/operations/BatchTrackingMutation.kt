/*
 * Describes the batchTracking GraphQL mutation for Apollo. It holds a list of tracking actions and
 * writes them as the trackingList variable, and BatchTrackingAdapter parses the reply into
 * BatchTrackingData. The query text wraps the list as the actions field of one input object, so
 * each call sends the whole list as a single batch.
 */
package app.graphql.operations

import app.graphql.adapter.BatchTrackingAdapter
import com.ixnoto.core.graphql.type.EventTrackingActionInput
import com.ixnoto.core.graphql.type.adapter.EventTrackingActionInput_InputAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class BatchTrackingMutation(
    val trackingList: List<EventTrackingActionInput>,
) : Mutation<BatchTrackingData> {
    override fun adapter(): Adapter<BatchTrackingData> = Adapters.obj(BatchTrackingAdapter, false)

    /**
     * batchTracking has no selection set, so the reply field is read as a scalar value.
     */
    override fun document(): String = "mutation batchTracking(\$trackingList: [EventTrackingActionInput!]!) { batchTracking(input: { actions: \$trackingList } ) }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // An empty list is still written, as [], which satisfies the non-null list type in the
        // document.
        writer.name("trackingList")
        Adapters.list(Adapters.obj(EventTrackingActionInput_InputAdapter, false))
            .toJson(writer, customScalarAdapters, trackingList)
    }

    override fun id(): String = "78141ab4b6789e9b1b4672d05a35c294e3823401cba4d7f5f5ade18879b2bf25"

    override fun name(): String = "batchTracking"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
