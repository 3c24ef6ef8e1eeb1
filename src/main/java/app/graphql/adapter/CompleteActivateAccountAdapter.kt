package app.graphql.adapter

import app.graphql.operations.CompleteActivateAccountState
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Decodes the boolean result of the activation mutation.
 */
object CompleteActivateAccountAdapter : a_2<CompleteActivateAccountState> {
  val RESPONSE_NAMES = listOf("completeActivateAccount")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): CompleteActivateAccountState {
    var _completeActivateAccount: Boolean? = null
    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
        0 -> _completeActivateAccount = c_2.d.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The flag must be present; a missing or skipped field throws here rather than defaulting to
    // false.
    return CompleteActivateAccountState(
      completeActivateAccount = _completeActivateAccount!!
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: CompleteActivateAccountState
  ) {
    writer.a0("completeActivateAccount")
    c_2.d.toJson(writer, customScalarAdapters, value.completeActivateAccount)
  }
}
