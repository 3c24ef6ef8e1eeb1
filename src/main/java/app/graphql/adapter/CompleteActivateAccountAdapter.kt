/*
 * Maps the JSON object {"completeActivateAccount": true|false} to CompleteActivateAccountState and
 * back, using the shared Boolean adapter for the value. Parsing stops at the first selectName
 * result other than 0, and the flag is passed to the constructor by position.
 */
package app.graphql.adapter

import app.graphql.operations.CompleteActivateAccountState
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CompleteActivateAccountAdapter : Adapter<CompleteActivateAccountState> {
  val RESPONSE_NAMES = listOf("completeActivateAccount")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CompleteActivateAccountState {
    var _completeActivateAccount: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _completeActivateAccount = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The flag has no default: an absent field leaves the local null and the !! throws
    // NullPointerException, so a response without it fails rather than reading as false.
    return CompleteActivateAccountState(
      _completeActivateAccount!!
    )
  }

  /**
   * Writes only the single name/value pair; beginning and ending the enclosing object is left to
   * the caller.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CompleteActivateAccountState
  ) {
    writer.name("completeActivateAccount")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.completeActivateAccount)
  }
}
