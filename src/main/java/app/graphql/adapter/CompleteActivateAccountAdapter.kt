package app.graphql.adapter

import app.graphql.operations.CompleteActivateAccountState
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Decodes the boolean result of the activation mutation.
 */
object CompleteActivateAccountAdapter : a_2<CompleteActivateAccountState> {
  val RESPONSE_NAMES = listOf("completeActivateAccount")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): CompleteActivateAccountState {
    var _completeActivateAccount: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _completeActivateAccount = c_2.d.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The flag must be present; a missing or skipped field throws here rather than defaulting to
    // false.
    return CompleteActivateAccountState(
      _completeActivateAccount!!
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: CompleteActivateAccountState
  ) {
    writer.name("completeActivateAccount")
    c_2.d.toJson(writer, customScalarAdapters, value.completeActivateAccount)
  }
}
