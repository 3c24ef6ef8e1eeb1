package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

//region __PageConnection__
abstract class PageConnectionAdapter2 : Adapter<UserFollowingUsersList> {
    /**
     * Read-only: this companion has no write, so this type can only be parsed, not serialised
     * back.
     */
    companion object {
        val fieldNames = listOf(
            "pageInfo",
            "edges",
        )

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserFollowingUsersList {
            var pageInfo: PageInfo3? = null
            var edges: List<UserFollowingUser?>? = null
            while (true) {
                when (reader.selectName(fieldNames)) {
                    // A missing or null pageInfo leaves the list's pageInfo null rather than
                    // failing.
                    0 -> pageInfo = Adapters.nullable(
                        Adapters.obj<PageInfo3>(
                            adapter = PaginationAdapter,
                            nonNull = true
                        )
                    ).fromJson(reader, customScalarAdapters)
                    // Both the list and each entry may be null, so edges can be null, empty, or
                    // contain null items.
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
    }
}
//endregion
