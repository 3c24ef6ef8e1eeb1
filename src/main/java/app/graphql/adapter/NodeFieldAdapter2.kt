/*
 * Reads and writes an Edge5, whose only field, node, is a nested object delegated to
 * PhotoNodeAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Edge5
import app.graphql.operations.Node3
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeFieldAdapter2 : Adapter<Edge5> {
    val RESPONSE_NAMES = listOf(
        "node",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Edge5 {
        var node: Node3? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The loop ends on the first key other than node, so an edge without a node key
                // comes out with node null. PhotoNodeAdapter is wrapped with the flag set to true.
                0 -> node = Adapters.nullable(Adapters.obj(PhotoNodeAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return Edge5(
            node = node
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Edge5,
    ) {
        writer.name("node")
        // Writes node with the same adapter chain used in fromJson, so reads and writes use one
        // shape.
        Adapters.nullable(Adapters.obj(PhotoNodeAdapter, true)).toJson(writer, customScalarAdapters, value.node)
    }
}
