/*
 * Reads an activate-photo-release result in two passes: first __typename, then, after a rewind,
 * the whole object again through ActivatePhotoReleaseAdapter. Writing emits __typename followed by
 * that adapter's fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object TypedNodeAdapter2 : Adapter<ActivatePhotoReleaseResult> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivatePhotoReleaseResult {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The rewind lets ActivatePhotoReleaseAdapter start from the first field of the same object.
    reader.rewind()
    val activatePhotoRelease = ActivatePhotoReleaseAdapter.fromJson(reader, customScalarAdapters)
    // __typename is required, so if it is absent the !! throws.
    return ActivatePhotoReleaseResult(
      __typename = __typename!!,
      gQLActivatePhotoRelease = activatePhotoRelease
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ActivatePhotoReleaseResult) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    val responseNames = ActivatePhotoReleaseAdapter.RESPONSE_NAMES
    // Its fields go into the same object, right after __typename.
    ActivatePhotoReleaseAdapter.toJson(writer, customScalarAdapters, value.gQLActivatePhotoRelease)
  }
}
