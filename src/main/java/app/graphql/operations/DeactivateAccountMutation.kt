package app.graphql.operations

import app.graphql.api.ResponseAdapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.Data
import app.graphql.Mutation
import app.graphql.adapter.DeactivateUserAccountAdapter
import app.graphql.json.JsonWriter

/**
 * Mutation that deactivates the account given by legacyUserId.
 */
class DeactivateAccountMutation(
    val legacyUserId: String
) : Mutation {
    override fun adapter(): ResponseAdapter<Data> {
        // The response is read through DeactivateUserAccountAdapter.
        return Adapters.objectAdapter(DeactivateUserAccountAdapter, false)
    }

    override fun document(): String {
        // The mutation selects only clientMutationId, so no account data comes back.
        return "mutation DeactivateAccount(\$legacyUserId: String!) { deactivateUserAccount(legacyUserId: \$legacyUserId) { clientMutationId } }"
    }

    override fun id(): String {
        return "e2f115a1c014d5ed7eccc509e93e50d2aca185794d97a9ca05dbc11bd4ebc3c9"
    }

    override fun name(): String {
        return "DeactivateAccount"
    }

    /**
     * The id is required and always written as a string.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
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
}
