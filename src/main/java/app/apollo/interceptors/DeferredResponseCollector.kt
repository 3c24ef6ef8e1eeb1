/*
 * Merges the chunks of an incremental (deferred) GraphQL response and emits one parsed
 * ApolloResponse for each chunk that yields a payload. Each DataSource is read as a JSON map and
 * merged into the running payload held by a Merger. The Merger sits in a Ref shared with the
 * caller, so merged state carries across emit calls.
 */
package app.apollo.interceptors

import app.bytes.DataSource
import app.callbacks.FlowCollector
import app.graphql.ApolloResponse
import app.graphql.CustomScalarAdapters
import app.graphql.Operation
import app.json.MapJsonReader
import app.json.SourceJsonReader
import app.merge.Merger
import app.parsing.JsonParsing
import app.scalars.ScalarAdapterUtils
import kotlin.jvm.internal.Ref

class DeferredResponseCollector(
    @JvmField val downstream: FlowCollector<ApolloResponse>,
    @JvmField val operation: Operation,
    @JvmField val customScalarAdapters: CustomScalarAdapters,
    @JvmField val mergerRef: Ref.ObjectRef<Merger?>,
) : FlowCollector<DataSource> {

    override suspend fun emit(value: DataSource) {
        // The Merger is created lazily on the first chunk; later chunks reuse it so their data
        // accumulates instead of starting over.
        if (mergerRef.element == null) {
            mergerRef.element = Merger()
        }

        val merger = mergerRef.element!!

        val nextPayload = merger.merge(
            JsonParsing.readAny(SourceJsonReader(value)) as Map<String, Any?>
        )
        val payloadFragmentIdentifiers = mergerRef.element!!.mergedFragmentIds
        // A response is last once the merger reports that no further chunks follow.
        val isLast = !mergerRef.element!!.hasNext
        // An empty payload produces no response
        val mergedResponse: ApolloResponse? = if (mergerRef.element!!.emptyPayload) {
            null
        } else {
            // Adding the merged fragment ids to the adapters lets parsing treat deferred fragments
            // that have already arrived as present.
            val builder = JsonParsing.parseResponse(
                operation,
                MapJsonReader(nextPayload, emptyList()),
                ScalarAdapterUtils.withDeferredFragmentIds(customScalarAdapters, payloadFragmentIdentifiers)
            ).newBuilder()
            builder.isLast = isLast
            builder.build()
        }
        if (mergedResponse != null) {
            downstream.emit(mergedResponse)
        }
    }
}
