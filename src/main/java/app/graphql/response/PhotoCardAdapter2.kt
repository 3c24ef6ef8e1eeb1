/*
 * Converts a BackgroundImage to and from JSON. Reading first collects __typename, then rewinds so
 * PhotoAdapter4.readPhoto can parse the same object into photoCover. GalleryCardAdapter wraps this
 * adapter in a buffered obj, which is what lets the rewind work. Writing emits __typename and then
 * the photo fields from PhotoAdapter4.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoCardAdapter2 : Adapter<BackgroundImage> {
  val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      BackgroundImage {
    var `__typename`: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The rewind returns to the first field of the object. Without it PhotoAdapter4 would miss the
    // fields this loop has already read.
    reader.rewind()
    val photoCover = PhotoAdapter4.readPhoto(reader, customScalarAdapters)
    // The !! throws when __typename is absent.
    return BackgroundImage(
        typename = `__typename`!!,
        photoCover = photoCover
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: BackgroundImage
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    PhotoAdapter4.writePhoto(writer, customScalarAdapters, value.photoCover)
  }
}
