/*
 * Converts UserBlockData, whose single field is the boolean userBlock, to and from JSON.
 */
package app.graphql.adapter

import app.graphql.operations.UserBlockData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object UserBlockAdapter : Adapter<UserBlockData> {
  val RESPONSE_NAMES: List<String> = "userBlock".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserBlockData {
    var userBlock: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // BooleanAdapter is the non-nullable form, so a JSON null here is not read as a null
        // field.
        0 -> userBlock = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // userBlock must appear, or !! throws NullPointerException. A value of false is kept as is.
    return UserBlockData(
      userBlock = userBlock!!,
      )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      UserBlockData) {
    writer.name("userBlock")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.userBlock)

  }
}
