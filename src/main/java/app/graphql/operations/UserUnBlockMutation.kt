/*
 * Builds a GraphQL mutation that unblocks one user by legacy id. Apollo sends the text from
 * document() with the userId variable written by serializeVariables, then parses the reply into
 * UserUnblockState through UserUnblockAdapter.
 */
package app.graphql.operations

import app.graphql.adapter.UserUnblockAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class UserUnBlockMutation(
    val userId: String
) : Mutation<UserUnblockState> {
    override fun adapter(): Adapter<UserUnblockState> {
        return Adapters.obj(UserUnblockAdapter, false)
    }

    /**
     * The variable is named userId but is passed to the userLegacyId argument of userUnblock. The
     * field has no selection set.
     */
    override fun document(): String = "mutation userUnBlock(\$userId: ID!) { userUnblock(userLegacyId: \$userId) }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("userId")
        // userId is declared ID! but is written as a plain string, and it is always sent.
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, userId)
    }

    override fun id(): String = "c0450b0ed06dab221cb2599aa1bf6c2328281321f5ee4a336f2001f756b3f93d"

    /**
     * The value keeps the casing userUnBlock, which matches the operation name in document().
     */
    override fun name(): String = "userUnBlock"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
