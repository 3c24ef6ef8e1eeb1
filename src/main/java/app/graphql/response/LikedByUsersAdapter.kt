/*
 * Reads and writes LikedByUsers2, whose only field is a nullable totalCount. Unlike the typename
 * wrappers, it reads no __typename and never rewinds, so parsing takes a single pass.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LikedByUsersAdapter : Adapter<LikedByUsers2> {
  val totalCountField: List<String> = listOf("totalCount")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LikedByUsers2 {
    var totalCount: Int? = null
    while(true) {
      when(reader.selectName(totalCountField)) {
        // totalCount stays null when the field is absent or JSON null, and LikedByUsers2 accepts
        // that; the loop ends once selectName returns anything but 0.
        0 -> totalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters) as Int?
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
    writer.name("totalCount")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
  }
}
