package app.graphql.adapter

import app.graphql.operations.UnfollowUser
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for UnfollowUser, which carries only an optional "clientMutationId".
 */
object ClientMutationPayloadAdapter : Adapter<UnfollowUser> {
    val responseNames = listOf("clientMutationId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnfollowUser {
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
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UnfollowUser,
    ) {
        writer.name("clientMutationId")
        c_2.f.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
