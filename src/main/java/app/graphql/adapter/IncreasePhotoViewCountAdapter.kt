package app.graphql.adapter

import app.graphql.operations.IncreasePhotoViewCountData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Reads and writes the single increasePhotoViewCount field; a missing field stays null rather than
 * failing.
 */
object IncreasePhotoViewCountAdapter : a_2<IncreasePhotoViewCountData> {
  val RESPONSE_NAMES = listOf(
    "increasePhotoViewCount"
  )

  override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      IncreasePhotoViewCountData {
    var increasePhotoViewCount: Boolean? = null

    while (true) {
      // The loop ends when the reader returns an index outside RESPONSE_NAMES, so index 0 must
      // match the list position of "increasePhotoViewCount".
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> increasePhotoViewCount = c_2.i.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return IncreasePhotoViewCountData(
      increasePhotoViewCount = increasePhotoViewCount
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: IncreasePhotoViewCountData
  ) {
    writer.name("increasePhotoViewCount")
    c_2.i.toJson(writer, customScalarAdapters, value.increasePhotoViewCount)
  }
}
