/*
 * Converts one edge object whose only field is node, in both directions. The node's contents are
 * delegated to PhotoDetailsAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.adapterOf
import app.graphql.Adapters.nullable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Edge9
import app.graphql.operations.PhotoNode

object NodeAdapter : Adapter<Edge9> {

    val RESPONSE_NAMES = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge9 {
        var node: PhotoNode? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // An absent or null node key yields Edge9(node = null). Any other selectName
                // result ends the scan.
                0 -> node = nullable(adapterOf(PhotoDetailsAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return Edge9(
            node = node
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Edge9) {
        writer.name("node")
        // Writes only the node field into the object the writer is currently in, matching what
        // fromJson reads.
        nullable(adapterOf(PhotoDetailsAdapter, true)).toJson(writer, customScalarAdapters, value.node)
    }

}
