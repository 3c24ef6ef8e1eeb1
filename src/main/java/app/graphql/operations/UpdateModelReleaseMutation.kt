/*
 * Defines the mutation that sends an UpdateModelReleasesInput to updateModelReleases. Its
 * selection has no subfields, so the reply is a single scalar value, parsed by the adapter from
 * adapter().
 */
package app.graphql.operations

import app.graphql.adapter.UpdateModelReleasesAdapter
import com.ixnoto.core.graphql.type.UpdateModelReleasesInput
import com.ixnoto.core.graphql.type.adapter.UpdateModelReleasesInput_InputAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class UpdateModelReleaseMutation(val input: Optional<UpdateModelReleasesInput?>) : Mutation<UpdateModelReleasesData> {

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // An Absent input writes nothing and leaves the variables object empty; Present(null) writes
    // an explicit null, and a present value goes through the input object adapter nested in
    // nullable and present wrappers.
    if (input is Present) {
      writer.name("input").apply {
          Adapters.present(Adapters.nullable(Adapters.obj(UpdateModelReleasesInput_InputAdapter, false))).toJson(writer, customScalarAdapters, this@UpdateModelReleaseMutation.input) }
    }
  }

  override fun adapter(): Adapter<UpdateModelReleasesData> = Adapters.obj(UpdateModelReleasesAdapter,false)

  companion object {
    val OPERATION_ID = "265b73eff8769358e99608aeca383276b2c4f27bb4d7eb838e97a2464253dec2"

    val OPERATION_DOCUMENT = "mutation UpdateModelReleaseMutation(\$input: UpdateModelReleasesInput) { updateModelReleases(input: \$input) }"

    val OPERATION_NAME = "UpdateModelReleaseMutation"
  }

  /**
   * The root field is typed as the schema's Mutation type rather than Query.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
