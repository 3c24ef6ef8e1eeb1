/*
 * Maps the topPhotos key to a MyStats through a nullable wrapper around EdgesAdapter, and writes
 * it back with the same adapters. Only index 0 is handled, and any other selectName result ends
 * the loop.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.MyStats
import app.graphql.operations.TopPhotos
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object TopPhotosAdapter: Adapter<MyStats> {
  public val RESPONSE_NAMES = listOf("topPhotos")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyStats {
    var _topPhotos: TopPhotos? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // JSON null for topPhotos becomes a null value instead of an error.
        0 -> _topPhotos = Adapters.nullable(Adapters.objectAdapter(responseAdapter = EdgesAdapter, isList = false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If topPhotos never appears, MyStats still gets built, with a null topPhotos.
    return MyStats(
      _topPhotos
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MyStats) {
    
        writer.name("topPhotos")
        // Mirrors fromJson, so a null topPhotos is written as JSON null.
        Adapters.nullable(Adapters.objectAdapter(responseAdapter = EdgesAdapter, isList = false)).toJson(writer, customScalarAdapters, value.topPhotos)
    
  }
}
