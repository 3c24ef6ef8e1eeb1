package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.graphql.operations.PhotosData
import app.graphql.operations.TopPhotos

/**
 * Connection holding an optional "edges" list whose entries may also be null.
 */
object EdgesAdapter : Adapter<TopPhotos> {
  val RESPONSE_NAMES = listOf("edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopPhotos {
    var _edges: List<PhotosData?>? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The false flag means no buffering, so NodeAdapter must read each edge in a single pass.
        0 -> _edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeAdapter,
            false)))).fromJson(reader, customScalarAdapters)

        else -> break
      }
    }
    // An absent field yields null edges rather than an empty list.
    return TopPhotos(edges = _edges)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, _value: TopPhotos) {
    writer.name("edges")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeAdapter,
        false)))).toJson(writer, customScalarAdapters, _value.edges)
  }
}
