/*
 * Reads and writes LikedByUsers3, whose only field is a nullable totalCount, from a flat JSON
 * object with no __typename and no nested parts.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object TotalCountAdapter : Adapter<LikedByUsers3> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LikedByUsers3 {
    var _totalCount: Int? = null
    // A missing totalCount key and an explicit null both leave _totalCount null; any selectName
    // result other than 0 ends the loop.
    while (true) {
      when (reader.selectName(TOTAL_COUNT_NAMES)) {
        // The nullable int adapter accepts a JSON null, matching the nullable field.
        0 -> _totalCount = Adapters.nullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return LikedByUsers3(totalCount = _totalCount)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LikedByUsers3,
  ) {
    // Writes only the totalCount name and value, without opening or closing an object; a null
    // count goes out as a JSON null.
    writer.name("totalCount")
    Adapters.nullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
  }

  public val TOTAL_COUNT_NAMES: List<String> = listOf(
    "totalCount",
  )
}
