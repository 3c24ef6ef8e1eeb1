/*
 * Reads and writes an Edge5 whose only field is a nullable node, decoded and encoded through
 * FragmentWithTypenameAdapter wrapped by Adapters.nullable.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeAdapter2 : Adapter<Edge5> {
    private val RESPONSE_NAMES = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge5 {
        var node: Node3? = null
        // If the node key never appears, node stays null and Edge5 is built with null rather than
        // failing.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> node = Adapters.nullable(Adapters.typed(FragmentWithTypenameAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return Edge5(node)
    }

    /**
     * Emits only the node name and value, even when node is null; the caller must already have
     * begun the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Edge5) {
        writer.name("node")
        Adapters.nullable(Adapters.typed(FragmentWithTypenameAdapter, true)).toJson(writer, customScalarAdapters, value.node)
    }
}
