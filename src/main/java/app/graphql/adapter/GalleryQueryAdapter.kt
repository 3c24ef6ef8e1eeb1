package app.graphql.adapter

import app.graphql.operations.Gallery3
import app.graphql.operations.GalleryData
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Wraps the optional "gallery" object; the whole gallery may be null.
 */
object GalleryQueryAdapter : a_2<GalleryData> {
  val RESPONSE_NAMES = listOf("gallery")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): GalleryData {
    var _gallery: Gallery3? = null
    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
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
    writer.a0("gallery")
    c_2.b(c_2.c(GalleryFragmentAdapter, true)).toJson(writer, customScalarAdapters, value.gallery)
  }
}
