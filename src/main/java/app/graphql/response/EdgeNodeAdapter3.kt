/*
 * Converts Edge3 values, whose only field is a nullable node read and written through
 * EventAdapter.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object EdgeNodeAdapter3 : Adapter<Edge3> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge3 {
        var node: Node2? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the node object so the nested adapter may re-read its fields,
                // and nullable() turns a JSON null into a null node.
                0 -> node = EventAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // node has no !!, so a missing "node" key also yields a null node.
        return Edge3(
            node = node
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Edge3) {
        writer.name("node")
        EventAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }

    private val RESPONSE_NAMES = listOf("node")
}
