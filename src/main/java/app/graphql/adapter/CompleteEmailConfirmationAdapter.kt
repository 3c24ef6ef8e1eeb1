/*
 * Turns the response object of the email confirmation into a CompleteEmailConfirmationData holding
 * one non-null Boolean, and writes that Boolean back under the same key.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.CompleteEmailConfirmationData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object CompleteEmailConfirmationAdapter: Adapter<CompleteEmailConfirmationData> {
  /**
   * selectName returns 0 when the reader meets this key, and fromJson maps index 0 to the Boolean.
   */
  public val RESPONSE_NAMES = listOf("completeEmailConfirmation")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CompleteEmailConfirmationData {
    var _completeEmailConfirmation: Boolean? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Any other selectName result ends the loop, so only this key is read.
        0 -> _completeEmailConfirmation = Adapters.booleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If the key never appeared, the !! throws a NullPointerException, so the result never carries
    // a missing flag.
    return CompleteEmailConfirmationData(
      _completeEmailConfirmation!!
    )
  }

  /**
   * Writes only the name and value, with no object start or end, so the caller must frame the
   * enclosing JSON object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CompleteEmailConfirmationData) {
    writer.name("completeEmailConfirmation")
    Adapters.booleanAdapter.toJson(writer, customScalarAdapters, value.completeEmailConfirmation)
  }
}
