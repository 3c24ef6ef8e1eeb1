package app.graphql.adapter

import app.graphql.operations.UnfollowUser
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Adapter for UnfollowUser, which carries only an optional "clientMutationId".
 */
object ClientMutationPayloadAdapter : a_2<UnfollowUser> {
    val responseNames = listOf("clientMutationId")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): UnfollowUser {
        var clientMutationId: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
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
        writer.name("clientMutationId")
        c_2.f.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
