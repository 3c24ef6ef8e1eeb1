/*
 * Converts between JSON and a Comments value that holds one nullable integer,
 * commentsAndRepliesTotalCount. fromJson matches field names against a one-entry list and reads
 * the count on a match. toJson writes the count back under the same name. A missing field leaves
 * the count null instead of failing the parse.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CommentsCountAdapter : Adapter<Comments> {
    private val RESPONSE_NAMES = listOf("commentsAndRepliesTotalCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Comments {
        var commentsAndRepliesTotalCount: Int? = null
        while (true) {
            // Index 0 is the only match. Any other result from selectName ends the loop and keeps
            // whatever count was read so far.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> commentsAndRepliesTotalCount = Adapters.nullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return Comments(
            commentsAndRepliesTotalCount = commentsAndRepliesTotalCount
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Comments) {
        writer.name("commentsAndRepliesTotalCount")
        Adapters.nullableIntAdapter.toJson(writer, customScalarAdapters, value.commentsAndRepliesTotalCount)
    }
}
