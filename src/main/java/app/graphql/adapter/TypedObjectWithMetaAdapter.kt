/*
 * Reads and writes PhotoData, which pairs a __typename string with gQLPhoto, parsed and written by
 * PhotoDetailsAdapter2. fromJson scans for __typename, rewinds, and calls
 * PhotoDetailsAdapter2.parse on the same object; toJson emits __typename before
 * PhotoDetailsAdapter2.write writes gQLPhoto.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PhotoData
import app.graphql.response.PhotoDetailsAdapter2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedObjectWithMetaAdapter : Adapter<PhotoData> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoData {
    var _typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The scan above has moved past __typename, so rewinding returns parse to the start of the
    // object; this needs a reader that can rewind.
    reader.rewind()
    val photo = PhotoDetailsAdapter2.parse(reader = reader,
        customScalarAdapters = customScalarAdapters)
    // The !! throws NullPointerException if the object had no __typename.
    return PhotoData(
      __typename = _typename!!,
      gQLPhoto = photo
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PhotoData
  ) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PhotoDetailsAdapter2.write(writer = writer, customScalarAdapters = customScalarAdapters,
        value = value.gQLPhoto)
  }
}
