/*
 * Converts TopGear, whose single edges field is a list of PhotoCountsEdge items read by
 * PhotoCountsEdgeAdapter, to and from JSON. Unlike the lists in sibling adapters, this one has no
 * Adapters.nullable wrapper at either level, so neither the list nor its items may be null.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.TopGear
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoEdge2 as PhotoCountsEdge

object EdgesAdapter2 : Adapter<TopGear> {
  val RESPONSE_NAMES: List<String> = listOf("edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopGear {
    var _edges: List<PhotoCountsEdge>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _edges = Adapters.list(Adapters.obj(PhotoCountsEdgeAdapter,
            false)).fromJson(reader, customScalarAdapters) as List<PhotoCountsEdge>?
        else -> break
      }
    }

    // The !! throws NullPointerException when the response has no edges field, which makes that
    // field required.
    return TopGear(
      edges = _edges!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopGear) {
    writer.name("edges")
    Adapters.list(Adapters.obj(PhotoCountsEdgeAdapter,
        false)).toJson(writer, customScalarAdapters, value.edges)
  }
}
