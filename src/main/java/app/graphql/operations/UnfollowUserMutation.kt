/*
 * Builds a mutation that takes one user id and passes it as userLegacyId inside an inline input
 * object, asking only for clientMutationId back. UnfollowUserDataAdapter parses the reply into
 * UnfollowUserData. Equality and hash depend on userId alone.
 */
package app.graphql.operations

import app.graphql.adapter.UnfollowUserDataAdapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

class UnfollowUserMutation(
    val userId: String,
) : Mutation<UnfollowUserData> {
    override fun id(): String = "615aa4168e408a3905eacd0b19945e0b031aeb3940aa24d2d38b8d8f66e3a805"

    /**
     * Must stay identical to the operation name inside the document() string.
     */
    override fun name(): String = "UnfollowUser"

    // Operation document sent to the server.
    override fun document(): String = "mutation UnfollowUser(\$userId: ID!) { unfollowUser(input: { userLegacyId: \$userId } ) { clientMutationId } }"

    // Adapter that parses the response data.
    override fun adapter(): Adapter<UnfollowUserData> = Adapters.obj(UnfollowUserDataAdapter, false)

    // Writes the operation variables.
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // The key must match $userId in the document. The value is a Kotlin String written with
        // StringAdapter, although the variable is declared ID!.
        writer.name("userId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, userId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnfollowUserMutation) return false
        val otherMutation = other
        if (userId != otherMutation.userId) return false
        return true
    }

    override fun hashCode(): Int = userId.hashCode()

    override fun toString(): String = "UnfollowUserMutation(userId=$userId)"

    /**
     * The root field is named data and is typed with the schema's Mutation type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
