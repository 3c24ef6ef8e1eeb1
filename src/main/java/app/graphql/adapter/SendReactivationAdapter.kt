/*
 * Reads and writes the boolean result of sendReactivation. The field is required: fromJson reads
 * it with the non-null boolean adapter. If the object lacks the field, the variable stays null and
 * the non-null assertion in the constructor call throws.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.SendReactivationData

object SendReactivationAdapter : Adapter<SendReactivationData> {

  val RESPONSE_NAMES = listOf(
    "sendReactivation"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendReactivationData {
    var sendReactivation: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> sendReactivation = Adapters.notNullBoolean.fromJson(reader, customScalarAdapters)
        else ->  break
      }
    }
    return SendReactivationData(
      sendReactivation = sendReactivation!!
    )
  }

  /**
   * Writes true or false as given; there is no null case to encode.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendReactivationData) {
    writer.name("sendReactivation")
    Adapters.notNullBoolean.toJson(writer, customScalarAdapters, value.sendReactivation)
  }
}
