/*
 * Converts a FlagGallery, which holds one required string galleryLegacyId, to and from JSON;
 * FlagGalleryAdapter uses it for its flagGallery field.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.FlagGallery
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GalleryLegacyIdAdapter : Adapter<FlagGallery> {
  val RESPONSE_NAMES: List<String> = listOf("galleryLegacyId")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FlagGallery {
    var _galleryLegacyId: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // This uses the non-null stringAdapter, unlike the nullableStringAdapter used in some
        // sibling adapters.
        0 -> _galleryLegacyId = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws NullPointerException when galleryLegacyId is missing from the object.
    return FlagGallery(
      galleryLegacyId = _galleryLegacyId!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FlagGallery
  ) {
    writer.name("galleryLegacyId")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.galleryLegacyId)
  }
}
