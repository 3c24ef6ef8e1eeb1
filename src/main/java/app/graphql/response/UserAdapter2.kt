/*
 * Converts a user summary between JSON and SelectedByUser in one pass with no rewind, since every
 * field it needs is selected by name in a single loop. toJson writes the four fields back in
 * FIELD_NAMES order with the same adapters fromJson uses. The nested avatar object goes to
 * ImagesAdapter, imported here as AvatarAdapter.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.UserType
import com.ixnoto.core.graphql.type.adapter.UserType_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.ImagesAdapter as AvatarAdapter

/**
 * UserAdapter2 reads/writes a user of GraphQL responses
 */
object UserAdapter2 : Adapter<SelectedByUser> {
    /**
     * Positions here are the when branch numbers: legacyId is 0, username 1, type 2 and avatar 3.
     * Reordering the list requires renumbering the branches.
     */
    val FIELD_NAMES = listOf("legacyId", "username", "type", "avatar")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SelectedByUser {
        // Each field starts null so that absence can be detected after the loop.
        var legacyId: String? = null
        var username: String? = null
        var type: UserType? = null
        var avatar: AvatarImages? = null

        // legacyId and username are both read through Adapters.StringAdapter. type uses the UserType adapter
        // directly, with no nullable wrapper.
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> legacyId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> username = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> type = UserType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                // avatar is the only field read through the Adapters.nullable wrapper. It is also the only one
                // that may stay null in SelectedByUser.
                3 -> avatar = Adapters.nullable(
                    Adapters.obj(AvatarAdapter, false)
                ).fromJson(reader, customScalarAdapters)

                else -> break@loop
            }
        }

        // legacyId!!, username!! and type!! throw NullPointerException when any of those fields
        // was absent, while a missing avatar only leaves it null.
        return SelectedByUser(
            legacyId = legacyId!!,
            username = username!!,
            type = type!!,
            avatar = avatar
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SelectedByUser
    ) {
        writer.name("legacyId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
        writer.name("username")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.username)
        writer.name("type")
        UserType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
        // The avatar name is written even when value.avatar is null, and the nullable wrapper
        // handles that value.
        writer.name("avatar")
        Adapters.nullable(
            Adapters.obj(AvatarAdapter, false)
        ).toJson(writer, customScalarAdapters, value.avatar)
    }
}
