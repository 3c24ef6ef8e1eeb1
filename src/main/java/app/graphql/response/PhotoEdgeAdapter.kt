/*
 * Reads and writes a PhotoEdge, whose only field is node, a nullable ForYouFeedNode handled by
 * FeedCardAdapter. fromJson scans the object for node and builds the edge. toJson always writes
 * the node name and then the value, and the same adapter chain is used in both directions.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoEdgeAdapter : Adapter<PhotoEdge> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoEdge {
        var node: ForYouFeedNode? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Adapters.obj gets true here, and the nullable wrapper lets a JSON null give a
                // null node.
                0 -> node = Adapters
                    .nullable(Adapters.obj(FeedCardAdapter, true))
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // An object without a node field yields a PhotoEdge whose node is null.
        return PhotoEdge(
            node
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoEdge) {
        writer.name("node")
        Adapters
            .nullable(Adapters.obj(FeedCardAdapter, true))
            .toJson(writer, customScalarAdapters, value.node)
    }

    val RESPONSE_NAMES = listOf("node")
}
