package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.graphql.operations.CongratulateData

/**
 * Wraps the optional "congratulate" Boolean.
 */
object CongratulateAdapter : Adapter<CongratulateData> {
  val RESPONSE_NAMES = listOf("congratulate")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CongratulateData {
    var _congratulate: Boolean? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _congratulate = Adapters.nullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing field and an explicit null both give null here, unlike the required Boolean in
    // CompleteChangeEmailAdapter.
    return CongratulateData(congratulate = _congratulate)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, _value: CongratulateData) {
    writer.name("congratulate")
    Adapters.nullableBooleanAdapter.toJson(writer, customScalarAdapters, _value.congratulate)
  }
}
