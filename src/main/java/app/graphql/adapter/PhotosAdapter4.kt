/*
 * Converts MoodGalleries2, whose photos field is an optional connection object handled by
 * ConnectionAdapter5.
 */
package app.graphql.adapter

import app.graphql.operations.MoodGalleries2
import app.graphql.operations.PhotosConnection
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object PhotosAdapter4 : Adapter<MoodGalleries2> {
  val RESPONSE_NAMES: List<String> = "photos".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MoodGalleries2 {
    var photos: PhotosConnection? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // This uses obj with the flag false, unlike the true used in several sibling adapters.
        // Keep fromJson and toJson matched.
        0 -> photos = Adapters.nullable(Adapters.obj(ConnectionAdapter5,
            false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // photos stays null if the name is missing, and no exception is thrown.
    return MoodGalleries2(
      photos = photos,
      )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      MoodGalleries2) {
    writer.name("photos")
    Adapters.nullable(Adapters.obj(ConnectionAdapter5, false)).toJson(writer,
        customScalarAdapters, value.photos)

  }
}
