/*
 * Reads and writes UnfollowUser as JSON for Apollo, using the same single optional
 * clientMutationId field and the same flow as the like input adapter. fromJson stops at the first
 * selectName result other than 0 and builds the result from what it has seen so far.
 */
package app.graphql.adapter

import app.graphql.operations.UnfollowUser
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ClientMutationPayloadAdapter : Adapter<UnfollowUser> {
    val responseNames = listOf("clientMutationId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnfollowUser {
        var clientMutationId: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return UnfollowUser(
            clientMutationId = clientMutationId,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UnfollowUser,
    ) {
        // The key is written even when clientMutationId is null; the nullable adapter then
        // supplies the value.
        writer.name("clientMutationId")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
