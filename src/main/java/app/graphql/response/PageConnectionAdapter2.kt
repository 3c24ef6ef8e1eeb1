/*
 * Maps a paged list of followed users between JSON and UserFollowingUsersList. pageInfo is
 * delegated to PaginationAdapter and each edge to EdgeNodeAdapter2, both when reading and when
 * writing.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import app.graphql.response.EdgeData as UserFollowingUser
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

//region __PageConnection__
abstract class PageConnectionAdapter2 : Adapter<UserFollowingUsersList> {
    /**
     * The GQLUserFollowingUsersList fragment, read and written in the object it is spread on.
     */
    companion object {
        val fieldNames = listOf(
            "pageInfo",
            "edges",
        )

        /**
         * Both fields are optional, so a missing pageInfo or edges leaves null rather than
         * failing. The loop stops once selectName gives an index outside fieldNames.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserFollowingUsersList {
            var pageInfo: PageInfo3? = null
            var edges: List<UserFollowingUser?>? = null
            while (true) {
                when (reader.selectName(fieldNames)) {
                    0 -> pageInfo = Adapters.nullable(
                        Adapters.obj<PageInfo3>(
                            adapter = PaginationAdapter,
                            nonNull = true
                        )
                    ).fromJson(reader, customScalarAdapters)
                    // The types allow null at two levels, the edges list itself and each entry in
                    // it, since both go through Adapters.nullable.
                    1 -> edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj<UserFollowingUser>(adapter = EdgeNodeAdapter2, nonNull = false))))
                        .fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return UserFollowingUsersList(
                pageInfo = pageInfo,
                edges = edges,
            )
        }

        @Suppress("UNCHECKED_CAST")
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserFollowingUsersList) {
            writer.name("pageInfo")
            Adapters.nullable(Adapters.obj(PaginationAdapter, true)).toJson(writer, customScalarAdapters, value.pageInfo)
            writer.name("edges")
            Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(EdgeNodeAdapter2, false))))
                .toJson(writer, customScalarAdapters, value.edges as List<UserFollowingUser?>?)
        }
    }
}
//endregion
