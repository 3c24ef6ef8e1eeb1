package app.graphql.adapter

import app.graphql.operations.UnFeatureStoryInput
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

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
      when (reader.O(RESPONSE_NAMES)) {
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
    writer.a0("legacyId")
    c_2.a.toJson(writer, customScalarAdapters, value.legacyId)
  }
}
