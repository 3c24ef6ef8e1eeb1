package app.graphql.adapter

import app.graphql.operations.FollowedByUsers
import app.graphql.response.PageConnectionAdapter
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Adapter for FollowedByUsers: the "__typename" field comes first, then the fields that
 * PageConnectionAdapter handles.
 */
object PageConnectionAdapter4 : a_2<FollowedByUsers> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): FollowedByUsers {
        var typename: String? = null
        while (true) {
            // The loop keeps reading while the next key matches an entry in responseNames; any
            // other result ends it.
            when (reader.O(responseNames)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // This call comes between the typename loop and the connection read, so the connection
        // fields are read by their own adapter.
        reader.g()
        val followedByUsersList = PageConnectionAdapter.readConnection(reader, customScalarAdapters)

        // A missing "__typename" fails here, only after the connection fields have been read.
        checkNotNull(
            typename,
        )
        return FollowedByUsers(
            typename = typename,
            followedByUsersList = followedByUsersList,
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: FollowedByUsers,
    ) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        // The connection fields are written after "__typename", in the same order fromJson reads
        // them.
        PageConnectionAdapter.writeConnection(writer, customScalarAdapters, value.followedByUsersList)
    }
}
