package app.graphql.response

import com.ixnoto.core.graphql.type.UserType
import com.ixnoto.core.graphql.type.adapter.UserType_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.ImagesAdapter as AvatarAdapter

/**
 * UserAdapter2 reads/writes a user of GraphQL responses
 */
object UserAdapter2 : Adapter<SelectedByUser> {
    /**
     * The order matters: the indices 0..3 in fromJson refer to these positions.
     */
    val FIELD_NAMES = listOf("legacyId", "username", "type", "avatar")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SelectedByUser {
        var legacyId: String? = null
        var username: String? = null
        var type: UserType? = null
        var avatar: AvatarImages? = null

        // legacyId and username are both read through c_2.a. type uses the UserType adapter
        // directly, with no nullable wrapper.
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> legacyId = c_2.a.fromJson(reader, customScalarAdapters)
                1 -> username = c_2.a.fromJson(reader, customScalarAdapters)
                2 -> type = UserType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                // avatar is the only field read through the c_2.b wrapper. It is also the only one
                // that may stay null in SelectedByUser.
                3 -> avatar = c_2.b(
                    c_2.c(AvatarAdapter, false)
                ).fromJson(reader, customScalarAdapters)

                else -> break@loop
            }
        }

        // A missing legacyId, username or type throws NullPointerException. A missing avatar does
        // not.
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
        c_2.a.toJson(writer, customScalarAdapters, value.legacyId)
        writer.name("username")
        c_2.a.toJson(writer, customScalarAdapters, value.username)
        writer.name("type")
        UserType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
        // avatar is written through the same wrapper it is read with.
        writer.name("avatar")
        c_2.b(
            c_2.c(AvatarAdapter, false)
        ).toJson(writer, customScalarAdapters, value.avatar)
    }
}
