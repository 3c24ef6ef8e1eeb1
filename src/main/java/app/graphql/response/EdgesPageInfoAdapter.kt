/*
 * Converts a photo cover list between JSON and PhotoCoverList. parse takes the edges and pageInfo
 * fields in any order, and write always emits edges first, then pageInfo. Each edge goes through
 * NodeWrapperAdapter and the page info through TypedInfoAdapter, and either may be null.
 */
package app.graphql.response

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the GQLCardPhotoCoverList fragment (a card user's photo covers and their page
 * info) in the object it is spread on; ConnectionAdapter4 calls it after rewinding that object.
 */
object EdgesPageInfoAdapter {
    /**
     * The index of each name is what selectName returns, so reordering this list changes which
     * branch of parse reads which field.
     */
    val RESPONSE_NAMES = listOf("edges", "pageInfo")

    fun parse(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoCoverList {
        var edges: List<SimpleEdge>? = null
        var pageInfo: PageInfoData? = null
        // Reads until selectName finds no further name from the list.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> edges = Adapters.nullable(Adapters.list(Adapters.obj(NodeWrapperAdapter, false))).fromJson(reader, customScalarAdapters)
                // TypedInfoAdapter rewinds the page info object to read its pagination fragment.
                1 -> pageInfo = Adapters.nullable(Adapters.obj(TypedInfoAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A field missing from the JSON stays null here.
        return PhotoCoverList(edges = edges, pageInfo = pageInfo)
    }

    /**
     * Both names are always written, with a JSON null for an absent value.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoCoverList) {
        writer.name("edges")
        Adapters.nullable(Adapters.list(Adapters.obj(NodeWrapperAdapter, false))).toJson(writer, customScalarAdapters, value.edges)
        writer.name("pageInfo")
        Adapters.nullable(Adapters.obj(TypedInfoAdapter, true)).toJson(writer, customScalarAdapters, value.pageInfo)
    }
}
