/*
 * Reads a photo-release result by first picking out __typename and then rewinding, so
 * PhotoReleaseAdapter reads the same object again. Writing emits __typename followed by
 * PhotoReleaseAdapter's fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ProfileNodeAdapter : Adapter<PhotoReleaseResult> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoReleaseResult {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without the rewind, the reader would sit past the fields PhotoReleaseAdapter needs.
    reader.rewind()
    val photoRelease = PhotoReleaseAdapter.read(reader, customScalarAdapters)
    // __typename is required, so if it is absent the !! throws.
    return PhotoReleaseResult(
      __typename = __typename!!,
      gQLPhotoRelease = photoRelease
    )
  }

  public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: PhotoReleaseResult) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    val responseNames = PhotoReleaseAdapter.fieldNames
    // Writes into the same object, so its fields follow __typename at the same level.
    PhotoReleaseAdapter.write(writer, customScalarAdapters, value.gQLPhotoRelease)
  }
}
