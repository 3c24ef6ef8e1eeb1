/*
 * Reads and writes an object with a single followedByUsers field. The nested value passes through
 * PageConnectionAdapter4 and is wrapped in FollowedBy.
 */
package app.graphql.adapter

import app.graphql.operations.FollowedBy
import app.graphql.operations.FollowedByUsers
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object FollowedByUsersDataAdapter : Adapter<FollowedBy> {
    val RESPONSE_NAMES = listOf(
        "followedByUsers",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedBy {
        var followedByUsers: FollowedByUsers? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The nested object is buffered with obj(true), so PageConnectionAdapter4 may
                // rewind within it. A JSON null leaves followedByUsers null.
                0 -> followedByUsers = PageConnectionAdapter4.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return FollowedBy(followedByUsers = followedByUsers)
    }

    /**
     * Writes only the name/value pair; the enclosing braces come from whoever wraps this adapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowedBy) {
        writer.name("followedByUsers")
        PageConnectionAdapter4.obj(true).nullable().toJson(writer, customScalarAdapters, value.followedByUsers)
    }
}
