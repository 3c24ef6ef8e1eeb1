/*
 * Builds FollowedByUsers from one JSON object by reading __typename, rewinding, and then handing
 * the whole object to PageConnectionAdapter, whose result becomes gQLUserFollowedByUsersList.
 * Writing follows the same order: __typename first, then PageConnectionAdapter adds its fields to
 * the same open object.
 */
package app.graphql.adapter

import app.graphql.operations.FollowedByUsers
import app.graphql.response.PageConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageConnectionAdapter4 : Adapter<FollowedByUsers> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedByUsers {
        var typename: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without the rewind, PageConnectionAdapter would start after the fields the loop above
        // has already consumed.
        reader.rewind()
        val followedByUsersList = PageConnectionAdapter.fromJson(reader, customScalarAdapters)

        // The typename check comes after the nested read, so an object with no __typename is
        // parsed in full before it fails.
        checkNotNull(
            typename,
        )
        return FollowedByUsers(
            __typename = typename,
            gQLUserFollowedByUsersList = followedByUsersList,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FollowedByUsers,
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageConnectionAdapter.toJson(writer, customScalarAdapters, value.gQLUserFollowedByUsersList)
    }
}
