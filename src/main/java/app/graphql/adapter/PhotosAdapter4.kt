package app.graphql.adapter

import app.graphql.operations.MoodGalleries2
import app.graphql.operations.PhotosConnection
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.apollographql.apollo3.api.json.JsonReader

/**
 * Adapter for MoodGalleries2, keyed by the single response field "photos".
 */
internal object PhotosAdapter4 : a_2<MoodGalleries2> {
  val RESPONSE_NAMES: List<String> = "photos".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: n_2):
      MoodGalleries2 {
    var photos: PhotosConnection? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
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
    writer.name("photos")
    c_2.b(c_2.c(ConnectionAdapter5, false)).toJson(writer,
        customScalarAdapters, value.photos)

  }
}
