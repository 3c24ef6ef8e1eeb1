package app.graphql.adapter

import app.graphql.operations.UnFeatureStoryInput
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Holds a required legacyId; a response without it throws when the result is built.
 */
object LegacyIdAdapter2 : a_2<UnFeatureStoryInput> {
  val RESPONSE_NAMES = listOf(
    "legacyId"
  )

  override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      UnFeatureStoryInput {
    var legacyId: String? = null

    // Indexes follow RESPONSE_NAMES, so adding a name means adding a matching branch before else.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> legacyId = c_2.a.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return UnFeatureStoryInput(
      legacyId = legacyId!!
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: UnFeatureStoryInput
  ) {
    writer.name("legacyId")
    c_2.a.toJson(writer, customScalarAdapters, value.legacyId)
  }
}
