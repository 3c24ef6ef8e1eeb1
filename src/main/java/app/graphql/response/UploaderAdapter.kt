package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import app.graphql.response.GQLUserBasic as UserBasic

/**
 * UploaderAdapter reads/Writes a user object of GraphQL responses.
 */
object UploaderAdapter : a_2<Uploader> {
    /**
     * Only __typename is matched here. The user fields are left to the delegated readers.
     */
    val TYPENAME_FIELDS = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): Uploader {
        var __typename: String? = null

        loop@ while (true) {
            when (reader.selectName(TYPENAME_FIELDS)) {
                0 -> __typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Rewinds before each delegated reader so that every one of them scans the whole object,
        // including the follower fields.
        reader.rewind()

        val user: UserBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
        reader.rewind()

        val userFollowers: UserFollowers = FollowedByAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException.
        return Uploader(
            __typename = __typename!!,
            gQLUserBasic = user,
            gQLUserFollowers = userFollowers
        )
    }

    /**
     * Writes the fields in read order: typename, basic user fields, then followers.
     */
    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: Uploader) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.__typename)

        UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.gQLUserBasic)

        FollowedByAdapter.toJson(writer, customScalarAdapters, value.gQLUserFollowers)
    }
}
