/*
 * Converts Edge to and from a JSON object whose only field, node, is decoded and encoded by the
 * adapter imported as PhotoWrapperAdapter.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoNode2 as PhotoNode
import app.graphql.adapter.ProfileAdapter2 as PhotoWrapperAdapter

object NodeWrapperAdapter3 : Adapter<Edge> {

    val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge {
        var node: PhotoNode? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // fromJson and toJson build the same nullable obj wrapper around
                // PhotoWrapperAdapter; changing only one side would make reading and writing
                // disagree.
                0 -> node = Adapters.nullable(Adapters.obj(PhotoWrapperAdapter, true)).fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }
        // node stays null when the object has no node field.
        return Edge(
            node = node
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Edge
    ) {
        // The node name is written even when value.node is null.
        writer.name("node")
        Adapters.nullable(Adapters.obj(PhotoWrapperAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.node
        )
    }
}
