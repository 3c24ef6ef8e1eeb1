/*
 * Converts an object with one edges field into WonQuestsForPhotoEdges and writes the same shape
 * back. Each element of the edges list is delegated to NodeWrapperDataAdapter.
 */
package app.graphql.adapter

import app.graphql.operations.WonQuestsForPhotoEdges
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.operations.ContentEdge

object EdgesDataAdapter : Adapter<WonQuestsForPhotoEdges> {
    val RESPONSE_NAMES = listOf(
        "edges",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WonQuestsForPhotoEdges {
        var edges: List<ContentEdge?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The chain reads from the inside out: the whole list may be null, each element
                // may be null, and each non-null element is parsed unbuffered. For example, [null,
                // {...}] gives a two-item list whose first entry is null.
                0 -> edges = NodeWrapperDataAdapter.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return WonQuestsForPhotoEdges(edges = edges)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WonQuestsForPhotoEdges) {
        writer.name("edges")
        NodeWrapperDataAdapter.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
}
