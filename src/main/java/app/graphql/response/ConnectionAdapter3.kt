/*
 * Parses a connection-shaped JSON object into a HomeFeed with an optional total count, an optional
 * page-info object and an optional list of optional edges. The parsing sits in the companion's
 * parseConnection, so it is called without an instance. The abstract class declares no members of
 * its own.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

internal abstract class ConnectionAdapter3 : Adapter<HomeFeed> {
        companion object {
            private val connectionFields = listOf("totalCount", "pageInfo", "edges")

    fun parseConnection(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeFeed {
        var totalCount: Int? = null
        var pageInfo: PageInfo7? = null
        var edges: List<Edge3?>? = null
        while (true) {
            when (reader.selectName(connectionFields)) {
                0 -> totalCount = Adapters.nullableIntAdapter.fromJson(reader, customScalarAdapters)
                // pageInfo is read by PageInfoAdapter2 with true passed as the obj flag, while
                // edges pass false.
                1 -> pageInfo = Adapters.nullable(Adapters.obj(PageInfoAdapter2, true)).fromJson(reader, customScalarAdapters)
                // The list and each element may be null. Every non-null element is read by
                // EdgeNodeAdapter3.
                2 -> edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(EdgeNodeAdapter3, false)))).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A field absent from the JSON stays null in the result. For example, an object with only
        // totalCount gives null pageInfo and edges.
        return HomeFeed(
            totalCount = totalCount,
            pageInfo = pageInfo,
            edges = edges
        )
    }
        }
}
