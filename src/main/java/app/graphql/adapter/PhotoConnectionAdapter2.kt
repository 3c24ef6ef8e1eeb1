/*
 * Converts a paginated connection into PageLikedResource2 and back. pageInfo goes through
 * PageInfoAdapter and each edge through NodeDataAdapter. When reading, fields are matched by name
 * through selectName.
 */
package app.graphql.adapter

import app.graphql.adapter.NodeData
import app.graphql.operations.PageInfo2
import app.graphql.operations.PageLikedResource2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PhotoConnectionAdapter2 : Adapter<PageLikedResource2> {
    val RESPONSE_NAMES = listOf(
        "pageInfo",
        "edges",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageLikedResource2 {
        var pageInfo: PageInfo2? = null
        var edges: List<NodeData?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // pageInfo is buffered with obj(true) because PageInfoAdapter calls rewind to read
                // its fragment. Edge nodes are read unbuffered.
                0 -> pageInfo = PageInfoAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                1 -> edges = NodeDataAdapter.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A field left absent stays null. An empty edges array gives an empty list, not null.
        return PageLikedResource2(pageInfo = pageInfo, edges = edges)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageLikedResource2) {
        writer.name("pageInfo")
        PageInfoAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("edges")
        NodeDataAdapter.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
}
