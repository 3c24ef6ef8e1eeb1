package app.graphql.adapter

import app.graphql.operations.IncreaseStoryViewCountData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Reads and writes the single increaseStoryViewCount field; a missing field stays null rather than
 * failing.
 */
object IncreaseStoryViewCountAdapter : a_2<IncreaseStoryViewCountData> {
  val RESPONSE_NAMES = listOf(
    "increaseStoryViewCount"
  )

  override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      IncreaseStoryViewCountData {
    var increaseStoryViewCount: Boolean? = null

    while (true) {
      // The loop ends at the first index outside RESPONSE_NAMES, so 0 must stay aligned with
      // "increaseStoryViewCount".
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> increaseStoryViewCount = c_2.i.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return IncreaseStoryViewCountData(
      increaseStoryViewCount = increaseStoryViewCount
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: IncreaseStoryViewCountData
  ) {
    writer.name("increaseStoryViewCount")
    c_2.i.toJson(writer, customScalarAdapters, value.increaseStoryViewCount)
  }
}
