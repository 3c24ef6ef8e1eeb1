/*
 * Converts an edge object holding one optional "node" into an Edge, delegating the node to
 * OptionalGalleryFragmentAdapter with obj set to true. Reading and writing build the same adapter
 * chain.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Edge
import app.graphql.operations.Node
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.obj
import com.apollographql.apollo3.api.nullable

object NodeWrapperAdapter2 : Adapter<Edge> {
    val responseNames = listOf<String>(
        "node"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge {
        var node: Node? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> node = obj(OptionalGalleryFragmentAdapter, true).nullable()
                    .fromJson(reader, customScalarAdapters)

                else -> break
            }
        }

        // node is null when the edge has no "node" field or when its value is JSON null; Edge is
        // built either way.
        return Edge(
            node = node,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Edge) {
        writer.name("node")
        obj(OptionalGalleryFragmentAdapter, true).nullable()
            .toJson(writer, customScalarAdapters, value.node)
    }

}
