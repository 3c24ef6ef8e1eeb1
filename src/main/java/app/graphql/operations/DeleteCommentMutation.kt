/*
 * Describes a GraphQL mutation that deletes one comment, identified by two legacy ids, and selects
 * only clientMutationId from the result. serializeVariables writes the two strings in the order
 * the document declares them. adapter() turns the reply into DeleteCommentData. Equality and
 * hashing use both ids.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

class DeleteCommentMutation(val userLegacyId: String, val commentLegacyId: String) : Mutation<DeleteCommentData> {
  override fun id(): String = "4a6d5e5d52fe945793c461f8c78f8e9121d723011d2348148459c673aa5919ba"

  /**
   * The variable userLegacyId feeds the input field photoOwnerLegacyUserId, not a field of the
   * same name, so renaming either side means editing this string as well as serializeVariables.
   */
  override fun document(): String =
    "mutation DeleteComment(${'$'}userLegacyId: ID!, ${'$'}commentLegacyId: ID!) { deleteComment(input: { photoOwnerLegacyUserId: ${'$'}userLegacyId commentLegacyId: ${'$'}commentLegacyId } ) { clientMutationId } }"

  override fun name(): String = "DeleteComment"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Both ID! variables are written with the plain String adapter, so each id travels as a JSON
    // string.
    writer.name("userLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, userLegacyId)
    writer.name("commentLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, commentLegacyId)
  }

  override fun adapter(): ResponseAdapter<DeleteCommentData> =
    Adapters.responseAdapter(app.graphql.adapter.DeleteCommentMutationAdapter, false)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteCommentMutation) return false
    if (userLegacyId != other.userLegacyId) return false
    if (commentLegacyId != other.commentLegacyId) return false
    return true
  }

  override fun hashCode(): Int {
    var result = userLegacyId.hashCode()
    result = 31 * result + commentLegacyId.hashCode()
    return result
  }

  override fun toString(): String =
      "DeleteCommentMutation(userLegacyId=$userLegacyId, commentLegacyId=$commentLegacyId)"

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
