/*
 * Converts the JSON object holding commentsAndRepliesTotalCount to and from CommentsCount2 with
 * Apollo's JsonReader and JsonWriter, and hands the nullable integer to
 * Adapters.NullableIntAdapter in both directions.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("ktlint:standard:filename")
object CommentsTotalCountAdapter : Adapter<CommentsCount2> {

    @JvmField
    val totalCountKeys: List<String> =
        listOf("commentsAndRepliesTotalCount")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CommentsCount2 {
        var commentsAndRepliesTotalCount: Int? = null
        // selectName gives 0 for the one listed key, and any other result ends the loop. So
        // {"commentsAndRepliesTotalCount": 12} yields 12, a missing key leaves the count null, and
        // a repeated key keeps the last value read.
        while (true) {
            when (reader.selectName(totalCountKeys)) {
                0 -> commentsAndRepliesTotalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CommentsCount2(
            commentsAndRepliesTotalCount = commentsAndRepliesTotalCount
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CommentsCount2
    ) {
        writer.name("commentsAndRepliesTotalCount")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.commentsAndRepliesTotalCount)
    }
}
