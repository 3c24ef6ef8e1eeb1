package app.graphql.adapter

import operations.UserBlockData
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.e_2

/**
 * Adapter for UserBlockData, keyed by the single response field "userBlock".
 */
internal object UserBlockAdapter : a_2<UserBlockData> {
  val RESPONSE_NAMES: List<String> = "userBlock".let { listOf(it) }

  override fun fromJson(reader: y1.d_2, customScalarAdapters: n_2):
      UserBlockData {
    var userBlock: Boolean? = null
    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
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
    writer.a0("userBlock")
    c_2.d.toJson(writer, customScalarAdapters, value.userBlock)

  }
}
