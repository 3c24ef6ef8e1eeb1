package app.graphql.operations

import app.graphql.adapter.DeleteUserAccountMutationAdapter
import com.ixnoto.core.graphql.type.FeedbackInput
import com.ixnoto.core.graphql.type.adapter.FeedbackInput_InputAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * @param legacyUserId User's Legacy Id
 */
data class DeleteAccountMutation(
    val legacyUserId: String,
    val input: FeedbackInput,
) : Mutation<DeleteUserAccountData> {
    /**
     * Retrieve the adapter used to adapt data to a custom model or to serialize it back to json.
     */
    override fun adapter(): Adapter<DeleteUserAccountData> = Adapters.obj(DeleteUserAccountMutationAdapter, false)

    /**
     * Returns a valid GraphQL document for this object.
     */
    override fun document(): String =
        "mutation DeleteAccount(${'$'}legacyUserId: String!, ${'$'}input: FeedbackInput!) { deleteUserAccount(input: ${'$'}input, legacyUserId: ${'$'}legacyUserId) { clientMutationId } }"

    /**
     *  Serializes the variables of this operation
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Each variable is written as a name followed by its value; the names must match the
        // variable names declared in the document returned by b().
        writer.name("legacyUserId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, legacyUserId)
        writer.name("input")
        // Both variables are non-null in the document, so both are always written, in the same
        // order they are declared.
        Adapters.obj(FeedbackInput_InputAdapter, false).toJson(writer, customScalarAdapters, input)
    }

    /**
     * The unique id used for this operation
     */
    override fun id(): String = "1e3c5a4a43912d0a2d7e19ffb672c0b6d2a23d122d1e5910bd2581e9f5e5b3cd"

    /**
     * A human readable name for this operation
     */
    override fun name(): String = "DeleteAccount"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
