/*
 * Converts the object holding commentsAndRepliesTotalCount between JSON and CommentsCount, reading
 * one nullable integer and writing it back under the same name.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CommentCountAdapter : Adapter<CommentsCount> {

    val RESPONSE_NAMES = listOf("commentsAndRepliesTotalCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommentsCount {
        var commentsAndRepliesTotalCount: Int? = null

        // Loops until selectName stops returning a listed index; if the field never appears, the
        // count stays null instead of failing.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> commentsAndRepliesTotalCount = Adapters.nullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CommentsCount(commentsAndRepliesTotalCount = commentsAndRepliesTotalCount)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommentsCount) {
        writer.name("commentsAndRepliesTotalCount")
        // A null count is still passed to the nullable adapter rather than skipped, so the name is
        // always written.
        Adapters.nullableIntAdapter.toJson(writer, customScalarAdapters, value.commentsAndRepliesTotalCount)
    }
}
