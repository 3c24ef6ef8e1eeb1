/*
 * Describes the congratulate mutation for Apollo. serializeVariables writes the card id, and
 * writes the picked stream only when one is supplied. adapter parses the reply into
 * CongratulateData. The document selects no subfields under congratulate, so the reply is that
 * field as a bare value.
 */
package app.graphql.operations

import app.graphql.adapter.CongratulateAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.ixnoto.core.graphql.type.adapter.PickedStreams_ResponseAdapter
import com.apollographql.apollo3.api.CompiledField

data class CongratulateMutation(
  val cardId: kotlin.String,
  val pickedStream: Optional<com.ixnoto.core.graphql.type.PickedStreams?>,
) : Mutation<CongratulateData> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes name/value pairs only and relies on the caller to open the JSON object. cardId is
   * required and is always written. pickedStream is written only when it is Present: Absent leaves
   * the key out, while Present(null) sends an explicit null.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    val adapter = StringAdapter
    writer.name("cardId")
    adapter.toJson(writer, customScalarAdapters, cardId)
    if (pickedStream is Optional.Present<com.ixnoto.core.graphql.type.PickedStreams?>) {
      writer.name("pickedStream")
      PickedStreams_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, pickedStream)
    }
  }

  override fun adapter(): Adapter<CongratulateData> = CongratulateAdapter.obj()

  companion object {
    const val OPERATION_NAME: kotlin.String = "congratulate"

    const val OPERATION_DOCUMENT: kotlin.String =
        "mutation congratulate(\$cardId: ID!, \$pickedStream: PickedStreams) { congratulate(input: { cardId: \$cardId pickedStream: \$pickedStream } ) }"

    const val OPERATION_ID: kotlin.String = "593243fd58120537b21b6015eefb3b62772ffd840beb0c458be9698c0041014b"
  }

  /**
   * Roots the compiled selection at a field named data of the schema's Mutation type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
