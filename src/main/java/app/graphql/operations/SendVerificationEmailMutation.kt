/*
 * Builds the mutation that asks for an account activation email, optionally sent to a new address.
 * Only newEmail comes from the caller. origin and redirect are fixed to Absent, so
 * serializeVariables never writes them and the request leaves those variables unset.
 * RequestActivateAccountAdapter parses the response into RequestActivateAccountData, and equals,
 * hashCode and toString use all three values.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import app.graphql.adapter.RequestActivateAccountAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

class SendVerificationEmailMutation(
    val newEmail: Optional<String?>,
) : Mutation<RequestActivateAccountData> {
    /**
     * Set to Absent on every instance and not settable through the constructor, so $origin and
     * $redirect never receive a value.
     */
    val origin: Optional<String?> = Absent
    val redirect: Optional<String?> = Absent

    override fun id(): String = "c2f0e13b61196255ffdc3d95aee91a294301fbb10676b0b8634ab1a0931b65b7"

    override fun name(): String = "SendVerificationEmail"

    /**
     * All three variables are nullable String in the document, which is why each one may be left
     * out of the request.
     */
    override fun document(): String =
        "mutation SendVerificationEmail(\$newEmail: String, \$origin: String, \$redirect: String) { requestActivateAccount(newEmail: \$newEmail, origin: \$origin, redirect: \$redirect) }"

    /**
     * requestActivateAccount has no sub-selection, so the adapter reads a single scalar result
     * field.
     */
    override fun adapter(): ResponseAdapter<RequestActivateAccountData> = Adapters.obj(RequestActivateAccountAdapter, false)

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Present(null) sends an explicit null for newEmail, while Absent omits the key.
        if (newEmail is Present) {
            writer.name("newEmail")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, newEmail)
        }
        if (origin is Present) {
            writer.name("origin")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, origin)
        }
        if (redirect is Present) {
            writer.name("redirect")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, redirect)
        }
    }

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is SendVerificationEmailMutation -> false
            else ->
                newEmail == other.newEmail &&
                    origin == other.origin &&
                    redirect == other.redirect
        }

    override fun hashCode(): Int {
        // Follows the same 31-step pattern as the other operations, with redirect added last and
        // not multiplied. Because origin and redirect are constant, two instances differ only
        // through newEmail.
        var result = newEmail.hashCode() * 31
        result = (origin.hashCode() + result) * 31
        result = redirect.hashCode() + result
        return result
    }

    override fun toString(): String =
        "SendVerificationEmailMutation(" +
            "newEmail=$newEmail, " +
            "origin=$origin, " +
            "redirect=$redirect" +
            ")"

    /**
     * Builds the top-level field named data on the schema's Mutation type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
