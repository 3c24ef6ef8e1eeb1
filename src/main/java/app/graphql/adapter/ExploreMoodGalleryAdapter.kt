/*
 * Reads and writes the exploreMoodGallery result. fromJson decodes its single key through a
 * nullable wrapper around PageConnectionAdapter, and toJson uses the same adapter chain in
 * reverse. PageConnectionAdapter then reads each gallery object's __typename and its connection
 * fields.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.ExploreMoodGallery
import app.graphql.operations.ExploreMoodGalleryData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ExploreMoodGalleryAdapter: Adapter<ExploreMoodGalleryData> {
  val RESPONSE_NAMES = listOf("exploreMoodGallery")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExploreMoodGalleryData {
    var _exploreMoodGallery: ExploreMoodGallery? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Because of the nullable wrapper, a JSON null here leaves the field null instead of
        // failing.
        0 -> _exploreMoodGallery = Adapters.nullable(Adapters.objectAdapter(responseAdapter = PageConnectionAdapter, isList = true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Unlike adapters that apply !!, a missing key still yields a data object, with a null
    // gallery.
    return ExploreMoodGalleryData(
      _exploreMoodGallery
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExploreMoodGalleryData) {
    
        writer.name("exploreMoodGallery")
        // Mirrors the fromJson adapter chain, so a null gallery is written as JSON null under the
        // key.
        Adapters.nullable(Adapters.objectAdapter(responseAdapter = PageConnectionAdapter, isList = true)).toJson(writer, customScalarAdapters, value.exploreMoodGallery)
    
  }
}
