/*
 * Reads and writes the congratulate field as CongratulateData. Unlike CompleteChangeEmailAdapter,
 * the Boolean here is nullable.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.CongratulateData

object CongratulateAdapter : Adapter<CongratulateData> {
  val RESPONSE_NAMES = listOf("congratulate")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CongratulateData {
    var _congratulate: Boolean? = null
    // The loop runs until selectName returns -1, skipping any name other than congratulate.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _congratulate = Adapters.nullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing congratulate key leaves the value null, and it is passed through unchanged. So {}
    // gives CongratulateData(congratulate = null) with no exception.
    return CongratulateData(congratulate = _congratulate)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, _value: CongratulateData) {
    writer.name("congratulate")
    Adapters.nullableBooleanAdapter.toJson(writer, customScalarAdapters, _value.congratulate)
  }
}
