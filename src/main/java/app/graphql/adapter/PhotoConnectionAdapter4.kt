/*
 * Converts a MyRecommendGalleries connection made of optional page info and an optional list of
 * optional edges. TypedNodeAdapter2 handles pageInfo and NodeAdapter5 handles each edge. Both
 * fields are nullable, so an empty object yields both values null.
 */
package app.graphql.adapter

import app.graphql.operations.GalleryNode
import app.graphql.operations.MyRecommendGalleries
import app.graphql.operations.PageInfo7
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.NodeEdge2

object PhotoConnectionAdapter4 : Adapter<MyRecommendGalleries> {
    val RESPONSE_NAMES = listOf("pageInfo", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyRecommendGalleries {
        var _pageInfo: PageInfo7? = null
        var _edges: List<NodeEdge2?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _pageInfo = Adapters.nullable(Adapters.obj(TypedNodeAdapter2, true)).fromJson(reader, customScalarAdapters)
                // Each layer may be null on its own: the edges field itself and each list element.
                // For example, [null, {...}] gives a two-item list whose first item is null.
                1 -> _edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeAdapter5, false)))).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MyRecommendGalleries(
            pageInfo = _pageInfo,
            edges = _edges
        )
    }

    /**
     * Both names are written, pageInfo first and then edges, whatever order they had when read.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MyRecommendGalleries) {
        writer.name("pageInfo")
        Adapters.nullable(Adapters.obj(TypedNodeAdapter2, true)).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("edges")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeAdapter5, false)))).toJson(writer, customScalarAdapters, value.edges)
    }
}
