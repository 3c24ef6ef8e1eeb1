package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Reads like and view counts; either may be absent, which leaves it null.
 */
object CountsAdapter : a_2<PhotoStats> {
  val responseNames: List<String> = listOf("likeCount", "viewCount")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      PhotoStats {
    var likeCount: Int? = null
    var viewCount: Int? = null
    while (true) {
      // The index follows the order of responseNames: 0 is likeCount and 1 is viewCount.
      when (reader.selectName(responseNames)) {
        0 -> likeCount = c_2.h.fromJson(reader, customScalarAdapters)
        1 -> viewCount = c_2.h.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return PhotoStats(
      likeCount = likeCount,
      viewCount = viewCount
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: PhotoStats
  ) {
    // Both keys are always written, even when the value is null.
    writer.name("likeCount")
    c_2.h.toJson(writer, customScalarAdapters, value.likeCount)

    writer.name("viewCount")
    c_2.h.toJson(writer, customScalarAdapters, value.viewCount)
  }
}
