/*
 * Maps a paged connection object, made of page info, a list of edges and a total count, to and
 * from PageLikedResource. fromJson fills one local for each listed name in whatever order the
 * names arrive, then builds the result with named arguments. toJson writes the three names in list
 * order and pairs each with the same adapter chain that reads it. Every field is nullable, so a
 * missing name leaves its property null instead of failing.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PageInfo
import app.graphql.operations.PageLikedResource
import app.graphql.operations.Node_Typename
import app.graphql.operations.Edge

object ConnectionAdapter : Adapter<PageLikedResource> {
    /**
     * Branches 0, 1 and 2 in fromJson refer to these positions, so reordering the list without
     * updating the when branches would put values in the wrong fields.
     */
    val RESPONSE_NAMES =
        listOf(
            "pageInfo",
            "edges",
            "totalCount",
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageLikedResource {
        // Typed Node_Typename although the JSON name is pageInfo, and NodeTypenameAdapter reads
        // it. The second obj argument is true here and false for edges.
        var pageInfo: Node_Typename? = null
        var edges: List<Edge?>? = null
        var totalCount: Int? = null
        do {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 ->
                    pageInfo =
                        Adapters.nullable(Adapters.obj(NodeTypenameAdapter, true)).fromJson(
                            reader,
                            customScalarAdapters,
                        )
                // The outer nullable lets the whole list be null and the inner one lets single
                // entries be null, which matches the List<Edge?>? type.
                1 -> edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeWrapperAdapter2, false)))).fromJson(reader, customScalarAdapters)
                // An absent totalCount leaves this null, the same as an explicit null.
                2 -> totalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        } while (true)
        return PageLikedResource(
            pageInfo = pageInfo,
            edges = edges,
            totalCount = totalCount,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PageLikedResource,
    ) {
        writer.name("pageInfo")
        Adapters.nullable(Adapters.obj(NodeTypenameAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.pageInfo,
        )
        writer.name("edges")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeWrapperAdapter2, false)))).toJson(
            writer,
            customScalarAdapters,
            value.edges,
        )
        writer.name("totalCount")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
}
