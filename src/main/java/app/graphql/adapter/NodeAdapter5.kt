/*
 * Maps an edge object with a node field between JSON and NodeEdge2. The node is parsed through
 * GalleryDataAdapter wrapped in Adapters.obj and Adapters.nullable, and it is written back through
 * the same chain.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.GalleryNode
import app.graphql.operations.NodeEdge2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeAdapter5 : Adapter<NodeEdge2> {
    private val RESPONSE_NAMES = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NodeEdge2 {
        var node: GalleryNode? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> node = Adapters.nullable(Adapters.obj(GalleryDataAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // node is optional: an absent key leaves it null, and that null is passed through rather
        // than rejected.
        return NodeEdge2(
            node = node,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NodeEdge2) {
        writer.name("node")
        Adapters.nullable(Adapters.obj(GalleryDataAdapter, true)).toJson(writer, customScalarAdapters, value.node)
    }
}
