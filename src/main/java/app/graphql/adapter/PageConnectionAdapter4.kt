package app.graphql.adapter

import app.graphql.operations.FollowedByUsers
import app.graphql.response.PageConnectionAdapter
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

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
            when (reader.selectName(responseNames)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // This call comes between the typename loop and the connection read, so the connection
        // fields are read by their own adapter.
        reader.rewind()
        val followedByUsersList = PageConnectionAdapter.fromJson(reader, customScalarAdapters)

        // A missing "__typename" fails here, only after the connection fields have been read.
        checkNotNull(
            typename,
        )
        return FollowedByUsers(
            __typename = typename,
            gQLUserFollowedByUsersList = followedByUsersList,
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: FollowedByUsers,
    ) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.__typename)
        // The connection fields are written after "__typename", in the same order fromJson reads
        // them.
        PageConnectionAdapter.toJson(writer, customScalarAdapters, value.gQLUserFollowedByUsersList)
    }
}
