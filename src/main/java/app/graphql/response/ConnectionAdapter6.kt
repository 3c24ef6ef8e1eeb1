/*
 * Reads and writes a paged photo connection (totalCount, pageInfo, edges) through companion
 * functions. The abstract class itself is never constructed here, so callers use readConnection
 * and writeConnection directly. Each key is decoded by a nested adapter chain, and writing uses
 * the same chains so both directions match. All three fields may be null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import app.graphql.response.PhotosList as Connection2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class ConnectionAdapter6 : Adapter<Any?> {
    companion object {
        val RESPONSE_NAMES =
            listOf("totalCount", "pageInfo", "edges")

        /**
         * Loops until selectName returns an index outside 0..2, then builds the result
         * positionally, so the argument order totalCount, pageInfo, edges must match Connection2's
         * constructor.
         */
        fun readConnection(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): Connection2 {
            var totalCount: Int? = null
            var pageInfo: PaginationInfo? = null
            var edges: List<Edge5?>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> totalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> pageInfo = Adapters.nullable(
                        Adapters.obj(
                            PaginationWrapperAdapter,
                            true
                        )
                    ).fromJson(reader, customScalarAdapters)

                    // There are two nullable layers. "edges": null gives a null list, while
                    // "edges": [null, {…}] gives a two-element list whose first entry is null and
                    // whose second is decoded by NodeAdapter2.
                    2 -> edges = Adapters.nullable(
                        Adapters.list(
                            Adapters.nullable(
                                Adapters.obj(
                                    NodeAdapter2,
                                    false
                                )
                            )
                        )
                    ).fromJson(reader, customScalarAdapters)

                    else -> break
                }
            }
            return Connection2(totalCount, pageInfo, edges)
        }

        fun writeConnection(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Connection2
        ) {
            writer.name("totalCount")
            Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
            writer.name("pageInfo")
            Adapters.nullable(Adapters.obj(PaginationWrapperAdapter, true))
                .toJson(writer, customScalarAdapters, value.pageInfo)
            writer.name("edges")
            Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeAdapter2, false))))
                .toJson(writer, customScalarAdapters, value.edges as List<Edge5?>?)
        }
    }
}
