package app.graphql.adapter

import app.graphql.operations.Edge3
import app.graphql.response.StoryCardNode as StoryNode
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Adapter for an edge holding one "node", read through StoryAdapter3 with the flag set to true.
 */
object NodeWrapperAdapter3 : a_2<Edge3> {
    val responseNames = listOf("node")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): Edge3 {
        var node: StoryNode? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // fromJson and toJson must use the same wrapper and flag.
                0 -> node = c_2.b(c_2.c(StoryAdapter3, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return Edge3(
            node = node,
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: Edge3,
    ) {
        writer.name("node")
        c_2.b(c_2.c(StoryAdapter3, true)).toJson(writer, customScalarAdapters, value.node)
    }
}
