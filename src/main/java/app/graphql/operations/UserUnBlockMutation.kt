package app.graphql.operations

import app.graphql.adapter.UserUnblockAdapter

data class UserUnBlockMutation(
    val userId: String
) : u1.z_2 {
    override fun a(): P.e_2 {
        return u1.c_2.c(UserUnblockAdapter, false)
    }

    /**
     * The client-side userId is sent as the userLegacyId argument and is declared as a non-null
     * ID.
     */
    override fun b(): String = "mutation userUnBlock(\$userId: ID!) { userUnblock(userLegacyId: \$userId) }"

    /**
     * The written key must stay "userId" to match the $userId variable in the query.
     */
    override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
        writer.a0("userId")
        u1.c_2.a.toJson(writer, customScalarAdapters, userId)
    }

    override fun id(): String = "c0450b0ed06dab221cb2599aa1bf6c2328281321f5ee4a336f2001f756b3f93d"

    override fun name(): String = "userUnBlock"
}
