/*
 * Describes the ReportUser mutation, which sends one FlagUserInput object and asks back only the
 * flagged user's userLegacyId. The client takes id, name and document from the companion
 * constants, writes the input through FlagUserInput_InputAdapter in serializeVariables, and
 * decodes the reply with FlagUserAdapter into FlagUserData. Equality and hashing delegate to
 * flagUserInput.
 */
package app.graphql.operations

import app.graphql.adapter.FlagUserAdapter
import com.ixnoto.core.graphql.type.FlagUserInput
import com.ixnoto.core.graphql.type.adapter.FlagUserInput_InputAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

class ReportUserMutation(
  val flagUserInput: FlagUserInput
) : Mutation<FlagUserData> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  override fun adapter(): Adapter<FlagUserData> = Adapters.obj(FlagUserAdapter, false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("flagUserInput")
    // The whole input is written as one JSON object under the flagUserInput name, matching the
    // required FlagUserInput! variable.
    Adapters.obj(FlagUserInput_InputAdapter, false).toJson(writer, customScalarAdapters, flagUserInput)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReportUserMutation) return false

    if (flagUserInput != other.flagUserInput) return false

    return true
  }

  /**
   * Kept consistent with equals, which compares only flagUserInput.
   */
  override fun hashCode(): Int = flagUserInput.hashCode()

  override fun toString(): String = "ReportUserMutation(flagUserInput=$flagUserInput)"

  companion object {
    const val OPERATION_ID = "92454e4e16e5841b5ba11ff18b41f757a8af841874372aa48793354caa0ec4e0"

    val OPERATION_NAME: String = "ReportUser"

    val OPERATION_DOCUMENT: String = "mutation ReportUser(\$flagUserInput: FlagUserInput!) { flagUser(input: \$flagUserInput) { userLegacyId } }"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
