/*
 * Converts a ModelRelease4, which is a __typename plus one fragment parsed by
 * ActivatePhotoReleaseAdapter, between JSON and Kotlin. fromJson reads __typename, rewinds, and
 * hands the whole object to the fragment adapter. toJson writes __typename and then the fragment's
 * fields into the same object, which the caller has opened.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedFragmentAdapter : Adapter<ModelRelease4> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ModelRelease4 {
    var __typename: String? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->
            __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment fields are read again from the start of the same object
    reader.rewind()
    val activatePhotoRelease = ActivatePhotoReleaseAdapter.fromJson(reader,
        customScalarAdapters)
    return ModelRelease4(
      __typename = __typename!!,
      gQLActivatePhotoRelease = activatePhotoRelease
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ModelRelease4) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ActivatePhotoReleaseAdapter.RESPONSE_NAMES
    ActivatePhotoReleaseAdapter.toJson(writer, customScalarAdapters, value.gQLActivatePhotoRelease)
  }
}
