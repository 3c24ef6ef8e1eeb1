/*
 * Decodes a UserInfo node whose User-specific part is optional. It reads __typename, and only when
 * that name passes the User check does it rewind and let FollowedByAdapter.readFollowedBy fill
 * onUser. Any other typename yields a UserInfo with onUser null. toJson writes __typename, then
 * writes the followedBy field only when onUser is set.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import app.graphql.operations.OnUser
import app.graphql.operations.UserInfo
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserNodeAdapter : Adapter<UserInfo> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserInfo {
        var typename: String? = null
        var onUser: OnUser? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)

                else -> break
            }
        }

        // Every branch needs the typename, so a missing one fails here with "__typename was not
        // found".
        check (typename != null) {
            "__typename was not found"
        }

        // The User fields are only read when the typename matches that type.
        if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
            // The type test happens after the loop has consumed __typename, so the reader must go
            // back before readFollowedBy starts.
            reader.rewind()
            onUser = FollowedByAdapter.readFollowedBy(reader, customScalarAdapters)
        }

        return UserInfo(
            __typename = typename,
            onUser = onUser,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UserInfo,
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        value.onUser?.let { FollowedByAdapter.writeFollowedBy(writer, customScalarAdapters, it) }
    }
}
