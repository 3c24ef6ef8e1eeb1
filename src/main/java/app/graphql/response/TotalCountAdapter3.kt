/*
 * Reads and writes Photos3, a single nullable totalCount, in one pass with no __typename and no
 * rewind. It matches LikedByUsersAdapter field for field but builds a different type.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TotalCountAdapter3 : Adapter<Photos3> {
  val totalCountField: List<String> = listOf("totalCount")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Photos3 {
    var totalCount: Int? = null
    while(true) {
      when(reader.selectName(totalCountField)) {
        // An absent or null totalCount leaves the value null, which Photos3 accepts.
        0 -> totalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters) as Int?
        else -> break
      }
    }
    return Photos3(
      totalCount = totalCount
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Photos3,
  ) {
    writer.name("totalCount")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
  }
}
