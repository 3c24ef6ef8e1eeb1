package app.graphql.adapter

import app.graphql.operations.MoodGalleries2
import app.graphql.operations.PhotosConnection
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.e_2

/**
 * Adapter for MoodGalleries2, keyed by the single response field "photos".
 */
internal object PhotosAdapter4 : a_2<MoodGalleries2> {
  val RESPONSE_NAMES: List<String> = "photos".let { listOf(it) }

  override fun fromJson(reader: y1.d_2, customScalarAdapters: n_2):
      MoodGalleries2 {
    var photos: PhotosConnection? = null
    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
        0 -> photos = c_2.b(c_2.c(ConnectionAdapter5,
            false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // "photos" is not forced non-null, so a missing or null value leaves photos = null.
    return MoodGalleries2(
      photos = photos,
      )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value:
      MoodGalleries2) {
    writer.a0("photos")
    c_2.b(c_2.c(ConnectionAdapter5, false)).toJson(writer,
        customScalarAdapters, value.photos)

  }
}
