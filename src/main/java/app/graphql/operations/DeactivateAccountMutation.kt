/*
 * Describes one GraphQL mutation that deactivates a user account by its legacy id. Apollo writes
 * the variable through serializeVariables, sends document() or id(), and decodes the reply through
 * adapter() into DeactivateUserAccountData. The only state is the immutable legacyUserId, which
 * also drives equals and hashCode, so two requests for the same id compare equal.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Mutation
import app.graphql.adapter.DeactivateUserAccountAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

class DeactivateAccountMutation(
    val legacyUserId: String
) : Mutation<DeactivateUserAccountData> {
    override fun adapter(): ResponseAdapter<DeactivateUserAccountData> {
        // Decoding is handed to DeactivateUserAccountAdapter; the document selects only
        // clientMutationId under deactivateUserAccount.
        return Adapters.objectAdapter(DeactivateUserAccountAdapter, false)
    }

    override fun document(): String {
        return "mutation DeactivateAccount(\$legacyUserId: String!) { deactivateUserAccount(legacyUserId: \$legacyUserId) { clientMutationId } }"
    }

    override fun id(): String {
        // Fixed operation identifier, kept apart from document(), so editing the document string
        // does not change it.
        return "e2f115a1c014d5ed7eccc509e93e50d2aca185794d97a9ca05dbc11bd4ebc3c9"
    }

    override fun name(): String {
        return "DeactivateAccount"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The key must match the $legacyUserId variable declared in document(); it is non-null
        // (String!), so it is written unconditionally.
        writer.name("legacyUserId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, legacyUserId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeactivateAccountMutation) return false

        if (legacyUserId != other.legacyUserId) return false

        return true
    }

    override fun hashCode(): Int {
        return legacyUserId.hashCode()
    }

    override fun toString(): String {
        return "DeactivateAccountMutation(legacyUserId=$legacyUserId)"
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
