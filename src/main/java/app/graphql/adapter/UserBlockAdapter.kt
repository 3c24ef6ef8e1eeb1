package app.graphql.adapter

import app.graphql.operations.UserBlockData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.apollographql.apollo3.api.json.JsonReader

/**
 * Adapter for UserBlockData, keyed by the single response field "userBlock".
 */
internal object UserBlockAdapter : a_2<UserBlockData> {
  val RESPONSE_NAMES: List<String> = "userBlock".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: n_2):
      UserBlockData {
    var userBlock: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> userBlock = c_2.d.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The `!!` throws NullPointerException when "userBlock" is absent or null, so false and
    // missing are never confused.
    return UserBlockData(
      userBlock = userBlock!!,
      )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value:
      UserBlockData) {
    writer.name("userBlock")
    c_2.d.toJson(writer, customScalarAdapters, value.userBlock)

  }
}
