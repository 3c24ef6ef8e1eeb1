package app.graphql.adapter

import app.graphql.operations.Gallery3
import app.graphql.operations.GalleryData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Wraps the optional "gallery" object; the whole gallery may be null.
 */
object GalleryQueryAdapter : a_2<GalleryData> {
  val RESPONSE_NAMES = listOf("gallery")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): GalleryData {
    var _gallery: Gallery3? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The true flag hands the object to GalleryFragmentAdapter whole, since it reads the same
        // object twice.
        0 -> _gallery = c_2.b(c_2.c(GalleryFragmentAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GalleryData(
      gallery = _gallery
    )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value: GalleryData) {
    writer.name("gallery")
    c_2.b(c_2.c(GalleryFragmentAdapter, true)).toJson(writer, customScalarAdapters, value.gallery)
  }
}
