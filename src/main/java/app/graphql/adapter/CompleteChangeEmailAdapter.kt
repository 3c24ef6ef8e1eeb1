/*
 * Reads and writes the completeChangeEmail result as CompleteChangeEmailData, which holds a single
 * required Boolean.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.CompleteChangeEmailData

object CompleteChangeEmailAdapter : Adapter<CompleteChangeEmailData> {
  val RESPONSE_NAMES = listOf("completeChangeEmail")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CompleteChangeEmailData {
    var _completeChangeEmail: Boolean? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _completeChangeEmail = Adapters.booleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If completeChangeEmail is absent, the variable stays null and !! throws
    // NullPointerException. A response like {} therefore fails here instead of defaulting to
    // false.
    return CompleteChangeEmailData(completeChangeEmail = _completeChangeEmail!!)
  }

  /**
   * Writes only the name and its value; the enclosing object comes from the caller.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, _value: CompleteChangeEmailData) {
    writer.name("completeChangeEmail")
    Adapters.booleanAdapter.toJson(writer, customScalarAdapters, _value.completeChangeEmail)
  }
}
