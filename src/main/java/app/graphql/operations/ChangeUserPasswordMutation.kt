/*
 * Describes one GraphQL mutation that sends the current and new password to the changePassword
 * field, whose result is a scalar with no sub-selection. The Apollo runtime reads document(),
 * name() and id() to build the request, then calls serializeVariables to write both values. It
 * uses adapter() to parse the reply into ChangeUserPasswordData. Two instances holding the same
 * pair of strings compare equal and hash alike.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

class ChangeUserPasswordMutation(val currentPassword: String, val password: String) : Mutation<ChangeUserPasswordData> {
  override fun id(): String = "f1fd3ef70472401ca988903014dc677fefe78e1a6b9a1f2bb7daaf98b6e4f1a7"

  override fun document(): String =
    "mutation ChangeUserPassword(${'$'}currentPassword: String!, ${'$'}password: String!) { changePassword(input: { currentPassword: ${'$'}currentPassword password: ${'$'}password } ) }"

  override fun name(): String = "ChangeUserPassword"

  /**
   * Each name() call must be followed by exactly one value write, and the names must match the $
   * variables in document(). Both are non-null String!, so there is no Optional handling here.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("currentPassword")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, currentPassword)
    writer.name("password")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, password)
  }

  override fun adapter(): ResponseAdapter<ChangeUserPasswordData> =
    Adapters.responseAdapter(app.graphql.adapter.ChangeUserPasswordRequest, false)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChangeUserPasswordMutation) return false
    if (currentPassword != other.currentPassword) return false
    if (password != other.password) return false
    return true
  }

  override fun hashCode(): Int {
    var result = currentPassword.hashCode()
    result = 31 * result + password.hashCode()
    return result
  }

  override fun toString(): String =
      "ChangeUserPasswordMutation(currentPassword=$currentPassword, password=$password)"

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
