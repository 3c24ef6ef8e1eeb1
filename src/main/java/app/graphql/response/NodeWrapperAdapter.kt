/*
 * Maps an edge object that has a single "node" field to SimpleEdge and back, reading and writing
 * the node through a buffered, nullable TypenameAndPhotoAdapter.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object NodeWrapperAdapter : Adapter<SimpleEdge> {
    val NODE_NAMES = listOf(
        "node",
    )
    
    /**
     * The node stays null when "node" is missing or holds JSON null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SimpleEdge {
        var _photoInfo: NodePhotoCover? = null
        while (true) {
            when (reader.selectName(NODE_NAMES)) {
                0 -> _photoInfo = TypenameAndPhotoAdapter.obj(true).nullable().fromJson(reader,
                customScalarAdapters)
                else -> break
            }
        }
        return SimpleEdge(
            node = _photoInfo,
        )
    }
    
    /**
     * Writes the "node" field into an object the caller has opened; a null node is written as JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SimpleEdge) {
        writer.name("node")
        TypenameAndPhotoAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
            value.node)
    }
}
