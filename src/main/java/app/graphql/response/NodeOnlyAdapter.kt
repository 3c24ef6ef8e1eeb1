/*
 * Maps an edge object that has a single "node" field to NodeEdge and back. The node is handled by
 * TypenameFragmentAdapter, wrapped as a buffered, nullable object in both directions.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.Adapters.nullable
import app.graphql.Adapters.obj

object NodeOnlyAdapter : Adapter<NodeEdge> {
    val NODE_NAMES = listOf(
        "node",
    )
    
    /**
     * A missing "node" field or a JSON null gives a NodeEdge whose node is null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NodeEdge {
        var _node: Creator2? = null
        while (true) {
            when (reader.selectName(NODE_NAMES)) {
                0 -> _node = TypenameFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return NodeEdge(
            node = _node,
        )
    }
    
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NodeEdge) {
        // Writes the name, then the node value or JSON null, into an object the caller has opened.
        writer.name("node")
        TypenameFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
}
