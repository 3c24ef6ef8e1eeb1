/*
 * Reads and writes UserSetting2 as an object holding one required string "id", using the
 * non-nullable string adapter in both directions.
 */
package app.graphql.adapter

import app.graphql.operations.UserSetting2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeIdAdapter : Adapter<UserSetting2> {
  val RESPONSE_NAMES = listOf("id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserSetting2 {
    var _id: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A response without "id" throws NullPointerException here, so a UserSetting2 is built only
    // when the id was present.
    return UserSetting2(
      id = _id!!
    )
  }

  /**
   * Emits only the "id" name and value; beginning and ending the object is the caller's task.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserSetting2) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
