package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * ContentPairAdapter reads/Writes a user object of GraphQL responses.
 */
object ContentPairAdapter : a_2<Judge> {
    /**
     * Only __typename is matched directly. The user and follower fields come from the delegated
     * readers.
     */
    val TYPENAME_FIELDS = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): Judge {
        var __typename: String? = null

        loop@ while (true) {
            when (reader.O(TYPENAME_FIELDS)) {
                0 -> __typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Each delegated reader scans the same object from the start, so the reader is rewound
        // before each of them, including before FollowedByAdapter.
        reader.g()

        val user: UserBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
        reader.g()

        val userFollowers: UserFollowers = FollowedByAdapter.readFollowedBy(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException. user and followers come straight from
        // their readers.
        return Judge(
            typename = __typename!!,
            user = user,
            followers = userFollowers
        )
    }

    /**
     * Fields are written in the same sequence as they are read: typename, user, then followers.
     */
    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: Judge) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)

        UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.user)

        FollowedByAdapter.writeFollowedBy(writer, customScalarAdapters, value.followers)
    }
}
