/*
 * Maps an object with one required string key, legacyId, to an UnFeatureStoryInput and back.
 * fromJson reads the key with StringAdapter, and building the result fails if the key never
 * appears. toJson writes the key with the same adapter.
 */
package app.graphql.adapter

import app.graphql.operations.UnFeatureStoryInput
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LegacyIdAdapter2 : Adapter<UnFeatureStoryInput> {
  val RESPONSE_NAMES = listOf(
    "legacyId"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UnFeatureStoryInput {
    var legacyId: String? = null

    // Unlisted keys do not produce a branch. The loop breaks once selectName has no further match.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> legacyId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // legacyId!! throws a NullPointerException when the object lacked legacyId.
    return UnFeatureStoryInput(
      legacyId = legacyId!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UnFeatureStoryInput
  ) {
    writer.name("legacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
  }
}
