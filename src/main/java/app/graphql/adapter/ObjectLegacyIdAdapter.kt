package app.graphql.adapter

import app.graphql.operations.GalleryLegacyId
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Reads a required legacyId into GalleryLegacyId; reading fails when the field is absent.
 */
object ObjectLegacyIdAdapter : a_2<GalleryLegacyId> {
  val RESPONSE_NAMES = listOf(
    "legacyId"
  )

  override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      GalleryLegacyId {
    var legacyId: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> legacyId = c_2.a.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The non-null assertion throws if legacyId was never read.
    return GalleryLegacyId(
      legacyId = legacyId!!
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: GalleryLegacyId
  ) {
    writer.name("legacyId")
    c_2.a.toJson(writer, customScalarAdapters, value.legacyId)
  }
}
