/*
 * Reads and writes a paged feed connection as GQLForYouFeed. It holds an optional total count, an
 * optional page info object and an optional list of edges, each handled by the shared Adapters
 * helpers and the nested fragment adapters.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class CountedConnectionAdapter : Adapter<GQLForYouFeed> {

    companion object {

        val RESPONSE_NAMES = listOf("totalCount", "pageInfo", "edges")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GQLForYouFeed {
            var totalCount: Int? = null
            var pageInfo: PageInfo? = null
            var edges: List<PhotoEdge?>? = null

            // Any of the three fields may be absent and then stays null; for
            // {"totalCount":3,"edges":[null,{...}]} the result has totalCount 3, pageInfo null and
            // a two-element edges list whose first entry is null.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> totalCount = Adapters.nullableIntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> pageInfo = Adapters.nullable(Adapters.fragment(TypedWrapperAdapter, true)).fromJson(reader, customScalarAdapters)
                    2 -> edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.fragment(PhotoEdgeAdapter, false)))).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GQLForYouFeed(
                totalCount = totalCount,
                pageInfo = pageInfo,
                edges = edges
            )
        }

        /**
         * All three names are written every time, nulls included, in the same order as
         * RESPONSE_NAMES.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GQLForYouFeed) {
            writer.name("totalCount")
            Adapters.nullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
            writer.name("pageInfo")
            Adapters.nullable(Adapters.fragment(TypedWrapperAdapter, true)).toJson(writer, customScalarAdapters, value.pageInfo)
            writer.name("edges")
            Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.fragment(PhotoEdgeAdapter, false)))).toJson(writer, customScalarAdapters, value.edges)
        }
    }
}
