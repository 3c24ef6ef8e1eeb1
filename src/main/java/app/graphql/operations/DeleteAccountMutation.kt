package app.graphql.operations

import app.graphql.adapter.DeleteUserAccountMutationAdapter
import com.ixnoto.core.graphql.type.FeedbackInput
import com.ixnoto.core.graphql.type.adapter.FeedbackInput_InputAdapter

/**
 * @param legacyUserId User's Legacy Id
 */
data class DeleteAccountMutation(
    val legacyUserId: String,
    val input: FeedbackInput,
) : u1.z_2 {
    /**
     * Retrieve the adapter used to adapt data to a custom model or to serialize it back to json.
     */
    override fun a(): P.e_2<*> = u1.c_2.c(DeleteUserAccountMutationAdapter, false)

    /**
     * Returns a valid GraphQL document for this object.
     */
    override fun b(): String =
        "mutation DeleteAccount(${'$'}legacyUserId: String!, ${'$'}input: FeedbackInput!) { deleteUserAccount(input: ${'$'}input, legacyUserId: ${'$'}legacyUserId) { clientMutationId } }"

    /**
     *  Serializes the variables of this operation
     */
    override fun c(
        writer: y1.e_2,
        customScalarAdapters: u1.n_2,
    ) {
        // Each variable is written as a name followed by its value; the names must match the
        // variable names declared in the document returned by b().
        writer.a0("legacyUserId")
        u1.c_2.a.toJson(writer, customScalarAdapters, legacyUserId)
        writer.a0("input")
        // Both variables are non-null in the document, so both are always written, in the same
        // order they are declared.
        u1.c_2.c(FeedbackInput_InputAdapter, false).toJson(writer, customScalarAdapters, input)
    }

    /**
     * The unique id used for this operation
     */
    override fun id(): String = "1e3c5a4a43912d0a2d7e19ffb672c0b6d2a23d122d1e5910bd2581e9f5e5b3cd"

    /**
     * A human readable name for this operation
     */
    override fun name(): String = "DeleteAccount"
}
