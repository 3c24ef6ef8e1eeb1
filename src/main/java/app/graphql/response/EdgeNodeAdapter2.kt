/*
 * Reads and writes an edge object whose only field, node, is parsed by TopicAdapter into a Node
 * that may be null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object EdgeNodeAdapter2 : Adapter<EdgeData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EdgeData {
        var node: Node? = null

        while (true) {
            when (reader.selectName(fieldNames)) {
                // obj(true) buffers the nested object so that readers inside TopicAdapter can
                // rewind over it. A JSON null or a missing node key gives node = null.
                0 -> node = TopicAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return EdgeData(
            node = node
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EdgeData) {
        writer.name("node")
        TopicAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }

    private val fieldNames = listOf(
        "node"
    )
}
