package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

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
            when (reader.O(TYPENAME_FIELDS)) {
                0 -> __typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Rewinds before each delegated reader so that every one of them scans the whole object,
        // including the follower fields.
        reader.g()

        val user: UserBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
        reader.g()

        val userFollowers: UserFollowers = FollowedByAdapter.readFollowedBy(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException.
        return Uploader(
            typename = __typename!!,
            gQLUserBasic = user,
            gQLUserFollowers = userFollowers
        )
    }

    /**
     * Writes the fields in read order: typename, basic user fields, then followers.
     */
    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: Uploader) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)

        UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.gQLUserBasic)

        FollowedByAdapter.writeFollowedBy(writer, customScalarAdapters, value.gQLUserFollowers)
    }
}
