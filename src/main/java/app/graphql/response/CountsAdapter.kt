/*
 * Reads and writes PhotoStats as a JSON object with two nullable integers, "likeCount" and
 * "viewCount". The index that selectName returns chooses the target variable, following the order
 * of responseNames.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CountsAdapter : Adapter<PhotoStats> {
  val responseNames: List<String> = listOf("likeCount", "viewCount")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoStats {
    var likeCount: Int? = null
    var viewCount: Int? = null
    // Keys may come in any order. A key that is absent leaves its count null, and the loop stops
    // at the first selectName result other than 0 or 1.
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> likeCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> viewCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return PhotoStats(
      likeCount = likeCount,
      viewCount = viewCount
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PhotoStats
  ) {
    // toJson always emits both names, in the fixed order likeCount then viewCount.
    writer.name("likeCount")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.likeCount)

    writer.name("viewCount")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewCount)
  }
}
