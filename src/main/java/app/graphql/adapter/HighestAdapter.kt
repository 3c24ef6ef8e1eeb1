/*
 * Maps an object holding one nullable Double named highest to a Pulse and back.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Pulse

object HighestAdapter : Adapter<Pulse> {
  val RESPONSE_NAMES = listOf("highest")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Pulse {
    var _highest: Double? = null
    // Loops until selectName returns -1 at the end of the object; every name other than highest is
    // skipped.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _highest = Adapters.nullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Because the field is nullable, {} gives Pulse(highest = null).
    return Pulse(highest = _highest)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, _value: Pulse) {
    writer.name("highest")
    Adapters.nullableDoubleAdapter.toJson(writer, customScalarAdapters, _value.highest)
  }
}
