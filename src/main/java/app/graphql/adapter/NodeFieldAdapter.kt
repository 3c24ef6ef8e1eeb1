package app.graphql.adapter

import app.graphql.operations.Edge7
import app.graphql.operations.QuestNode
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Maps an edge holding one node, which may be null.
 */
object NodeFieldAdapter : a_2<Edge7> {
    val RESPONSE_NAMES = listOf("node")
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): Edge7 {
        var node: QuestNode? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The same adapter chain is used in toJson so round trips keep the node shape.
                0 -> node = c_2.b(c_2.c(NodeAdapter4, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return Edge7(
            node = node
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: Edge7) {
        writer.name("node")
        c_2.b(c_2.c(NodeAdapter4, true)).toJson(writer, customScalarAdapters, value.node)
    }

}
