/*
 * Describes the ActivateAccount GraphQL mutation for the Apollo client. The two constructor values
 * become the $legacyUserId and $code variables that serializeVariables writes. document() supplies
 * the request text. The reply is parsed through CompleteActivateAccountAdapter into
 * CompleteActivateAccountState.
 */
package app.graphql.operations

import app.graphql.adapter.CompleteActivateAccountAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class ActivateAccountMutation(
    val legacyUserId: String,
    val code: String,
) : Mutation<CompleteActivateAccountState> {
    override fun adapter(): Adapter<CompleteActivateAccountState> = Adapters.obj(
        CompleteActivateAccountAdapter,
        false,
    )

    override fun document(): String =
        "mutation ActivateAccount(\$legacyUserId: String!, \$code: String!) { completeActivateAccount(legacyUserId: \$legacyUserId, code: \$code) }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Both variables are declared String! in document(), so both are always written. The key
        // names must match the document's variable names, or the server will not receive the
        // values.
        writer.name("legacyUserId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, legacyUserId)
        writer.name("code")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, code)
    }

    override fun id(): String = "07dc6818b92c511894e743bf8fc80ee86bd4716a0fe79868347ce9d8dd7630aa"

    override fun name(): String = "ActivateAccount"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
