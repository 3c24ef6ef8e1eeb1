/*
 * Converts a Photo4, which carries only a legacyId string, to and from JSON; no field other than
 * legacyId is kept.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LegacyIdAdapter : Adapter<Photo4> {
  val RESPONSE_NAMES: List<String> = listOf("legacyId")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Photo4 {
    var legacyId: String? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> legacyId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // legacyId is required: if the object lacks it, legacyId!! throws a NullPointerException.
    return Photo4(legacyId = legacyId!!,)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Photo4,
  ) {
    // Only the name and value are written; the caller begins and ends the enclosing object.
    writer.name("legacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
  }
}
