package app.graphql.adapter

import V1.l_2
import app.graphql.operations.OnUser
import app.graphql.operations.UserInfo
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Adapter for UserInfo: a typename, plus the User fields when the object is of that type.
 */
object UserNodeAdapter : a_2<UserInfo> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): UserInfo {
        var typename: String? = null
        var onUser: OnUser? = null
        while (true) {
            when (reader.O(responseNames)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)

                else -> break
            }
        }

        // The type test below needs a typename, so a missing one fails here first.
        check (typename != null) {
            "__typename was not found"
        }

        // The User fields are only read when the typename matches that type.
        if (l_2.g(l_2.u("User"), customScalarAdapters.b.d(), typename, customScalarAdapters.b)) {
            // This call is reached only when the type matches, and comes just before the User
            // fields are read.
            reader.g()
            onUser = FollowedByAdapter.readFollowedBy(reader, customScalarAdapters)
        }

        return UserInfo(
            typename = typename,
            onUser = onUser,
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: UserInfo,
    ) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        // The User fields are written only when onUser is set, which mirrors the conditional read.
        value.onUser?.let { FollowedByAdapter.writeFollowedBy(writer, customScalarAdapters, it) }
    }
}
