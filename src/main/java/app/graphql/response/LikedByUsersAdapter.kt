package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Same shape as TotalCountAdapter3 but produces LikedByUsers2.
 */
object LikedByUsersAdapter : Adapter<LikedByUsers2> {
  val totalCountField: List<String> = listOf("totalCount")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LikedByUsers2 {
    var totalCount: Int? = null
    while(true) {
      when(reader.O(totalCountField)) {
        // A null or missing totalCount gives a null count; there is no zero default.
        0 -> totalCount = Adapters.h.fromJson(reader, customScalarAdapters) as Int?
        else -> break
      }
    }
    return LikedByUsers2(
      totalCount = totalCount
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LikedByUsers2,
  ) {
    writer.a0("totalCount")
    Adapters.h.toJson(writer, customScalarAdapters, value.totalCount)
  }
}
