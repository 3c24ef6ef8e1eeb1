/*
 * Reads and writes PhotoBasicData2 as a __typename string plus gQLPhotoBasic, which PhotoAdapter2
 * reads and writes. The read path scans for __typename, rewinds, and then calls
 * PhotoAdapter2.readPhoto on the same object; the write path emits __typename and then calls
 * PhotoAdapter2.writePhoto.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PhotoBasicData2
import app.graphql.response.PhotoAdapter2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameObjectAdapter : Adapter<PhotoBasicData2> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoBasicData2 {
    var _typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // rewind puts the reader back at the object's first name so that readPhoto sees every field,
    // including those the loop skipped.
    reader.rewind()
    val photoBasic = PhotoAdapter2.readPhoto(reader, customScalarAdapters)
    // The !! throws NullPointerException when __typename is missing.
    return PhotoBasicData2(
      __typename = _typename!!,
      gQLPhotoBasic = photoBasic
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PhotoBasicData2
  ) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // No name is written before this call, so whatever writePhoto emits goes into the same object
    // as __typename.
    PhotoAdapter2.writePhoto(writer, customScalarAdapters, value.gQLPhotoBasic)
  }
}
