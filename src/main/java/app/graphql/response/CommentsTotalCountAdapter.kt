package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

@Suppress("ktlint:standard:filename")
object CommentsTotalCountAdapter : a_2<CommentsCount2> {

    @JvmField
    val totalCountKeys: List<String> =
        listOf("commentsAndRepliesTotalCount")

    override fun fromJson(
        reader: d_2,
        customScalarAdapters: n_2
    ): CommentsCount2 {
        // Stays null if the key is missing, so the count is not defaulted to zero.
        var commentsAndRepliesTotalCount: Int? = null
        while (true) {
            // An index of 0 matches the single entry in totalCountKeys; any other index ends the
            // loop.
            when (reader.selectName(totalCountKeys)) {
                0 -> commentsAndRepliesTotalCount = c_2.h.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CommentsCount2(
            commentsAndRepliesTotalCount = commentsAndRepliesTotalCount
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: CommentsCount2
    ) {
        // The key is written even when the count is null, pairing with the nullable int adapter.
        writer.name("commentsAndRepliesTotalCount")
        c_2.h.toJson(writer, customScalarAdapters, value.commentsAndRepliesTotalCount)
    }
}
