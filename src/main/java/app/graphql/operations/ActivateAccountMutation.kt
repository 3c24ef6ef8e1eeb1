package app.graphql.operations

import app.graphql.adapter.CompleteActivateAccountAdapter

data class ActivateAccountMutation(
    val legacyUserId: String,
    val code: String,
) : u1.z_2 {
    /**
     * The result is read as the bare scalar completeActivateAccount field.
     */
    override fun a(): P.e_2 = u1.c_2.c(
        CompleteActivateAccountAdapter,
        false,
    )

    override fun b(): String =
        "mutation ActivateAccount(\$legacyUserId: String!, \$code: String!) { completeActivateAccount(legacyUserId: \$legacyUserId, code: \$code) }"

    override fun c(
        writer: y1.e_2,
        customScalarAdapters: u1.n_2,
    ) {
        // Both variables are required strings and are always written, in the order the text
        // declares them.
        writer.a0("legacyUserId")
        u1.c_2.a.toJson(writer, customScalarAdapters, legacyUserId)
        writer.a0("code")
        u1.c_2.a.toJson(writer, customScalarAdapters, code)
    }

    override fun id(): String = "07dc6818b92c511894e743bf8fc80ee86bd4716a0fe79868347ce9d8dd7630aa"

    override fun name(): String = "ActivateAccount"
}
