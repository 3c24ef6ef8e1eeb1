/*
 * Defines the FollowUser mutation for Apollo. The caller builds it with a user id, and
 * serializeVariables writes that id as the only variable. The server runs OPERATION_DOCUMENT, and
 * FollowUserDataAdapter turns the returned data object into FollowUserData. The selection asks
 * only for clientMutationId.
 */
package app.graphql.operations

import app.graphql.adapter.FollowUserDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField

data class FollowUserMutation(
  val userId: String,
) : Mutation<FollowUserData> {
  override fun id(): String = "88d17aec6414d6dc045269dbbea18d915641a37f527083046d380991bc464b2a"

  override fun name(): String = "FollowUser"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * userId is required (ID!), so it is always written with no Optional check; the name written
   * must match $userId in the document.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, userId)
  }

  override fun adapter(): Adapter<FollowUserData> = FollowUserDataAdapter.obj()

  companion object {
    private const val OPERATION_DOCUMENT: String =
        "mutation FollowUser(${'$'}userId: ID!) { followUser(input: { userLegacyId: ${'$'}userId } ) { clientMutationId } }"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
