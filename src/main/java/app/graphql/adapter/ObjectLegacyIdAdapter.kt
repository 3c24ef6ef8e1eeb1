/*
 * Converts an object with a single required legacyId string into a GalleryLegacyId and back.
 * fromJson reads the key through StringAdapter and throws if it was absent. toJson writes the key
 * unconditionally.
 */
package app.graphql.adapter

import app.graphql.operations.GalleryLegacyId
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ObjectLegacyIdAdapter : Adapter<GalleryLegacyId> {
  val RESPONSE_NAMES = listOf(
    "legacyId"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GalleryLegacyId {
    var legacyId: String? = null

    // Keys other than legacyId give an index other than 0, which ends the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> legacyId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The !! makes a missing legacyId fail here with a NullPointerException.
    return GalleryLegacyId(
      legacyId = legacyId!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GalleryLegacyId
  ) {
    writer.name("legacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
  }
}
