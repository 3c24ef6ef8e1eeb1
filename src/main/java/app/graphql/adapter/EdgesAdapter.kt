/*
 * Converts a TopPhotos object whose only field is edges: a nullable list of nullable elements,
 * each non-null element parsed by NodeAdapter into an Edge9.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotosData
import app.graphql.operations.TopPhotos
import app.graphql.operations.Edge9

object EdgesAdapter : Adapter<TopPhotos> {
  val RESPONSE_NAMES = listOf("edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopPhotos {
    var _edges: List<Edge9?>? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The adapter nesting mirrors the declared type List<Edge9?>?: the whole list may be null,
        // and so may each element. The object adapter here is built with its flag false.
        0 -> _edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeAdapter,
            false)))).fromJson(reader, customScalarAdapters)

        else -> break
      }
    }
    return TopPhotos(edges = _edges)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, _value: TopPhotos) {
    writer.name("edges")
    // Uses the same adapter chain as fromJson, so a written TopPhotos reads back with the same
    // shape.
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeAdapter,
        false)))).toJson(writer, customScalarAdapters, _value.edges)
  }
}
