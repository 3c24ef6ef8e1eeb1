/*
 * Reads and writes a gallery list made of optional page info and an optional list of edges, and
 * hands each nested object to its own adapter.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.Edge4 as NodeWrapper5

internal abstract class ConnectionAdapter5 : Adapter<MoodGalleryList> {
  companion object {
    private val RESPONSE_NAMES: List<String> = listOf("pageInfo", "edges")

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MoodGalleryList {
      var __PageInfo: PageInfo8? = null
      var __Edges: List<NodeWrapper5?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __PageInfo = Adapters.nullable(Adapters.obj(TypenameWrappedAdapter, true)).fromJson(reader, customScalarAdapters)
          // Both the list and each edge in it may be null.
          1 -> __Edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeWrapperAdapter5)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Absent keys give null fields, because neither field is required.
      return MoodGalleryList(
        pageInfo = __PageInfo,
        edges = __Edges,
      )
    }

    /**
     * Writes only names and values, so the caller must already have opened the enclosing object;
     * both keys are always written, with null when a field is null.
     */
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MoodGalleryList) {
        writer.name("pageInfo")
        Adapters.nullable(Adapters.obj(TypenameWrappedAdapter, true)).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("edges")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeWrapperAdapter5)))).toJson(writer, customScalarAdapters, value.edges)
    }
  }
}
