package app.graphql.adapter

import app.graphql.operations.IncreaseStoryViewCountData
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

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
      when (reader.O(RESPONSE_NAMES)) {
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
    writer.a0("increaseStoryViewCount")
    c_2.i.toJson(writer, customScalarAdapters, value.increaseStoryViewCount)
  }
}
