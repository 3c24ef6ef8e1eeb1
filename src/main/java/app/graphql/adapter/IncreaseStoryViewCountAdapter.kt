/*
 * Mirrors the photo counterpart for stories: it turns the Boolean increaseStoryViewCount field
 * into IncreaseStoryViewCountData and writes it back. Both directions accept null through
 * NullableBooleanAdapter, so a response without the key decodes rather than throwing.
 */
package app.graphql.adapter

import app.graphql.operations.IncreaseStoryViewCountData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IncreaseStoryViewCountAdapter : Adapter<IncreaseStoryViewCountData> {
  val RESPONSE_NAMES = listOf(
    "increaseStoryViewCount"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IncreaseStoryViewCountData {
    var increaseStoryViewCount: Boolean? = null

    // The loop runs until selectName stops returning 0. A repeated key would overwrite the earlier
    // value.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> increaseStoryViewCount = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // No !! is applied, because the field type is Boolean? and a missing key is allowed.
    return IncreaseStoryViewCountData(
      increaseStoryViewCount = increaseStoryViewCount
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: IncreaseStoryViewCountData
  ) {
    writer.name("increaseStoryViewCount")
    Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.increaseStoryViewCount)
  }
}
