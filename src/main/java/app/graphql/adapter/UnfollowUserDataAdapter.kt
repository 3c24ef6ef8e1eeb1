/*
 * Maps a response object with an unfollowUser field to UnfollowUserData and back. The nested
 * payload is delegated to ClientMutationPayloadAdapter.
 */
package app.graphql.adapter

import app.graphql.operations.UnfollowUser
import app.graphql.operations.UnfollowUserData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object UnfollowUserDataAdapter : Adapter<UnfollowUserData> {
    val RESPONSE_NAMES = listOf(
        "unfollowUser",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnfollowUserData {
        var unfollowUser: UnfollowUser? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(false) reads the payload straight from the stream without buffering, so
                // ClientMutationPayloadAdapter reads it in one pass. A null or missing field gives
                // null.
                0 -> unfollowUser = ClientMutationPayloadAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UnfollowUserData(unfollowUser = unfollowUser)
    }

    /**
     * Writes only the name/value pair inside an object the caller has opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnfollowUserData) {
        writer.name("unfollowUser")
        ClientMutationPayloadAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.unfollowUser)
    }
}
