package app.graphql.operations

import app.graphql.adapter.UserBlockAdapter

data class UserBlockMutation(
    val userId: String,
) : u1.z_2 {
    override fun a(): P.e_2 = u1.c_2.c(UserBlockAdapter, false)

    /**
     * The variable userId feeds the argument userLegacyId; the mutation selects no fields.
     */
    override fun b(): String = "mutation userBlock(\$userId: ID!) { userBlock(userLegacyId: \$userId) }"

    override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
        writer.a0("userId")
        // userId is written as a plain string for the ID variable.
        u1.c_2.a.toJson(writer, customScalarAdapters, userId)
    }

    override fun id(): String = "991758577a1309649c10033ff910348eedbc8cc149ee68d94cb73e8ab53aba50"

    override fun name(): String = "userBlock"
}
