/*
 * Reads and writes a paged connection made of a pageInfo object and an edges list, handing the
 * items to PageInfoAdapter2 and NodeWrapperAdapter3. fromJson loops over the keys of an object the
 * caller has opened. toJson writes the same two keys in a fixed order with the same adapter
 * chains, so both directions share one shape.
 */
package app.graphql.adapter

import app.graphql.operations.PageInfo3
import app.graphql.operations.PageLikedResource3
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Edge3

object ConnectionAdapter2 : Adapter<PageLikedResource3> {
    /**
     * The position in this list is the index that selectName returns: 0 selects pageInfo and 1
     * selects edges in the when below.
     */
    val RESPONSE_NAMES = listOf("pageInfo", "edges")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageLikedResource3 {
        var pageInfo: PageInfo3? = null
        var edges: List<Edge3?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> pageInfo = Adapters.nullable(Adapters.obj(PageInfoAdapter2, true)).fromJson(reader, customScalarAdapters)
                // Both the list and each of its elements may be null, so a list such as [edge,
                // null] keeps its null entry. The obj flag is false here, while pageInfo passes
                // true.
                1 -> edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeWrapperAdapter3, false)))).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PageLikedResource3(
            pageInfo = pageInfo,
            edges = edges
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageLikedResource3) {
        writer.name("pageInfo")
        Adapters.nullable(Adapters.obj(PageInfoAdapter2, true)).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("edges")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeWrapperAdapter3, false)))).toJson(writer, customScalarAdapters, value.edges)
    }

}
