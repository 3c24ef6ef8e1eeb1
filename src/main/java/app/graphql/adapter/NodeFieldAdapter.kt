/*
 * Handles an edge that holds one optional node, reading it into Edge7 and writing it back under
 * the node key. The node goes through NodeAdapter4, which rewinds the reader, so the obj wrapper
 * is given true here. A null or missing node leaves Edge7.node null.
 */
package app.graphql.adapter

import app.graphql.operations.Edge7
import app.graphql.operations.QuestNode
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeFieldAdapter : Adapter<Edge7> {
    val RESPONSE_NAMES = listOf("node")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge7 {
        var node: QuestNode? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> node = Adapters.nullable(Adapters.obj(NodeAdapter4, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return Edge7(
            node = node
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Edge7) {
        writer.name("node")
        Adapters.nullable(Adapters.obj(NodeAdapter4, true)).toJson(writer, customScalarAdapters, value.node)
    }

}
