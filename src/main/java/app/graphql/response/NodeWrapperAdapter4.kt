/*
 * Converts an Edge2, whose one field is a nullable GalleryNode, to and from JSON. The node object
 * is passed to NodeWithTypenameAdapter with writeTypename = true in both directions.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeWrapperAdapter4 : Adapter<Edge2> {
    val RESPONSE_NAMES = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge2 {
        var node: GalleryNode? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // node stays null if the key is absent. The loop stops at the first selectName
                // result other than 0.
                0 -> node = Adapters.nullable(Adapters.obj(NodeWithTypenameAdapter, writeTypename = true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return Edge2(node = node)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Edge2) {
        writer.name("node")
        Adapters.nullable(Adapters.obj(NodeWithTypenameAdapter, writeTypename = true)).toJson(writer, customScalarAdapters, value.node)
    }
}
