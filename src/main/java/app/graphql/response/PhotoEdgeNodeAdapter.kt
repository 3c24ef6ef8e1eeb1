/*
 * Reads and writes a UserEdge whose single node field is a nullable UserNode handled by
 * TypenamePairAdapter. That adapter is wrapped in Adapters.obj with true and then
 * Adapters.nullable. fromJson keeps only node, and toJson always writes the node name before the
 * value.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoEdgeNodeAdapter : Adapter<UserEdge> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserEdge {
        var node: UserNode? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Index 0 is node, and any other selectName result ends the loop.
                0 -> node = Adapters.nullable(
                    Adapters.obj(TypenamePairAdapter, true))
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // With no node field in the object, the edge holds null.
        return UserEdge(
            node)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserEdge) {
        writer.name("node")
        Adapters.nullable(Adapters.obj(TypenamePairAdapter, true))
            .toJson(writer, customScalarAdapters, value.node)
    }

    val RESPONSE_NAMES = listOf("node")
}
