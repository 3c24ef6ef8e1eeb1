package app.graphql.adapter

import app.graphql.operations.Edge3
import app.graphql.response.StoryCardNode as StoryNode
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for an edge holding one "node", read through StoryAdapter3 with the flag set to true.
 */
object NodeWrapperAdapter3 : Adapter<Edge3> {
    val responseNames = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge3 {
        var node: StoryNode? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // fromJson and toJson must use the same wrapper and flag.
                0 -> node = Adapters.nullable(Adapters.obj(StoryAdapter3, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return Edge3(
            node = node,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Edge3,
    ) {
        writer.name("node")
        Adapters.nullable(Adapters.obj(StoryAdapter3, true)).toJson(writer, customScalarAdapters, value.node)
    }
}
