/*
 * Builds a mutation that sends a legacy user id and a code to completeChangeEmail, and has
 * CompleteChangeEmailAdapter parse the reply into CompleteChangeEmailData. serializeVariables
 * writes both values under the variable names that document() declares, so the query text and the
 * writer must be changed together. Two instances are equal only when both legacyUserId and code
 * match.
 */
package app.graphql.operations

import app.graphql.adapter.CompleteChangeEmailAdapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

class ConfirmNewEmailMutation(
    val legacyUserId: String,
    val code: String,
) : Mutation<CompleteChangeEmailData> {
    override fun id(): String = "ece911e0f15cbfbea759b7dc69600dc13cccb9de2a417218983ce2b4212e65c3"

    /**
     * Must stay identical to the operation name inside the document() string.
     */
    override fun name(): String = "ConfirmNewEmail"

    // Operation document sent to the server.
    override fun document(): String = "mutation ConfirmNewEmail(\$legacyUserId: String!, \$code: String!) { completeChangeEmail(legacyUserId: \$legacyUserId, code: \$code) }"

    // Adapter that parses the response data.
    override fun adapter(): Adapter<CompleteChangeEmailData> = Adapters.obj(CompleteChangeEmailAdapter, false)

    // Writes the operation variables.
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Both variables are declared String! in the document, so both are always written, with no
        // presence check as in optional variables.
        writer.name("legacyUserId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, legacyUserId)
        writer.name("code")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, code)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfirmNewEmailMutation) return false
        val otherMutation = other
        if (legacyUserId != otherMutation.legacyUserId) return false
        if (code != otherMutation.code) return false
        return true
    }

    /**
     * Uses the same two fields as equals, folded with 31: hash = 31 * legacyUserId.hashCode() +
     * code.hashCode(), so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = legacyUserId.hashCode()
        result = 31 * result + code.hashCode()
        return result
    }

    override fun toString(): String = "ConfirmNewEmailMutation(legacyUserId=$legacyUserId, code=$code)"

    /**
     * The root field is named data and is typed with the schema's Mutation type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
