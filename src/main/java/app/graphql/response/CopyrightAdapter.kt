/*
 * Converts a PhotoInfo2 to and from JSON. Reading collects __typename from the current object,
 * then rewinds so PhotoAdapter3.readPhoto can parse the same fields into photoCard. Writing puts
 * __typename first and then lets PhotoAdapter3.writePhoto append the photo fields into the same
 * object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CopyrightAdapter : Adapter<PhotoInfo2> {
  val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoInfo2 {
    var `__typename`: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Without rewinding, PhotoAdapter3 would start after the fields this loop has already
    // consumed.
    reader.rewind()
    val photoCard = PhotoAdapter3.readPhoto(reader, customScalarAdapters)
    // The !! throws if __typename was missing from the input.
    return PhotoInfo2(
        typename = `__typename`!!,
        photoCard = photoCard
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PhotoInfo2
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    PhotoAdapter3.writePhoto(writer, customScalarAdapters, value.photoCard)
  }
}
