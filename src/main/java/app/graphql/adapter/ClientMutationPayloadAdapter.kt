package app.graphql.adapter

import app.graphql.operations.UnfollowUser
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Adapter for UnfollowUser, which carries only an optional "clientMutationId".
 */
object ClientMutationPayloadAdapter : a_2<UnfollowUser> {
    val responseNames = listOf("clientMutationId")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): UnfollowUser {
        var clientMutationId: String? = null
        while (true) {
            when (reader.O(responseNames)) {
                0 -> clientMutationId = c_2.f.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing "clientMutationId" is allowed and stays null.
        return UnfollowUser(
            clientMutationId = clientMutationId,
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: UnfollowUser,
    ) {
        writer.a0("clientMutationId")
        c_2.f.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
