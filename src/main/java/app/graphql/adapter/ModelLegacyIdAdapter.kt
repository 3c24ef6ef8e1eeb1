/*
 * Decodes a JSON object carrying a required legacyId string into a FeatureStory and encodes it
 * back under the same key. The only failure case in fromJson is a missing legacyId, which throws
 * when the result is built.
 */
package app.graphql.adapter

import app.graphql.operations.FeatureStory
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ModelLegacyIdAdapter : Adapter<FeatureStory> {
  val RESPONSE_NAMES = listOf(
    "legacyId"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FeatureStory {
    var legacyId: String? = null

    // Each matched legacyId replaces the previous value, and the loop exits once selectName stops
    // matching.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> legacyId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The !! here turns a missing key into a NullPointerException instead of a FeatureStory with
    // an unset id.
    return FeatureStory(
      legacyId = legacyId!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FeatureStory
  ) {
    writer.name("legacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
  }
}
