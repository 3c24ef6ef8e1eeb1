/*
 * Reads and writes a paginated connection object with pageInfo and edges as QuasaTixList. The read
 * helper loops over the two keys. It sends pageInfo through TypenameWrapperAdapter and each edge
 * through NodeWrapperAdapter3, which is imported here as PhotoCardNodeAdapter. The write helper
 * emits the same two keys in that order with the same adapters.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapter.NodeWrapperAdapter3 as PhotoCardNodeAdapter

@Suppress("ktlint:standard:filename")
abstract class PageInfoEdgesAdapter : Adapter<QuasaTixList> {

    companion object {

        /**
         * Index 0 is pageInfo and index 1 is edges; the branches in readPageInfoEdges rely on this
         * order.
         */
        @JvmField
        val pageEdgeKeys: List<String> =
            listOf("pageInfo", "edges")

        @JvmStatic
        fun readPageInfoEdges(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): QuasaTixList {
            var pageInfo: PageInfoPaginationData? = null
            var edges: List<Any?>? = null
            // Any selectName result other than 0 or 1 ends the loop. A missing key leaves its
            // field null, and a repeated key keeps the last value read.
            while (true) {
                when (reader.selectName(pageEdgeKeys)) {
                    0 -> pageInfo = Adapters.nullable(Adapters.obj(
                        TypenameWrapperAdapter, true)).fromJson(reader, customScalarAdapters)
                    1 -> edges = Adapters.nullable(Adapters.list(
                        Adapters.nullable(Adapters.obj(
                            PhotoCardNodeAdapter, false)))).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // This class only reads; no writer is defined for QuasaTixList here.
            return QuasaTixList(
                pageInfo = pageInfo,
                edges = edges
            )
        }

        fun writePageInfoEdges(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QuasaTixList) {
            // Writes no enclosing beginObject, so the caller must have opened the object already.
            writer.name("pageInfo")
            Adapters.nullable(Adapters.obj( TypenameWrapperAdapter, true)).toJson(writer, customScalarAdapters, value.pageInfo)
            writer.name("edges")
            Adapters.nullable(Adapters.list( Adapters.nullable(Adapters.obj( PhotoCardNodeAdapter, false)))).toJson(writer, customScalarAdapters, value.edges as List<app.graphql.operations.Edge3?>?)
        }
    }
}
