package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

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
      when (reader.O(responseNames)) {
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
    writer.a0("likeCount")
    c_2.h.toJson(writer, customScalarAdapters, value.likeCount)

    writer.a0("viewCount")
    c_2.h.toJson(writer, customScalarAdapters, value.viewCount)
  }
}
