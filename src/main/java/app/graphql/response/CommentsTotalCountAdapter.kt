package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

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
            when (reader.O(totalCountKeys)) {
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
        writer.a0("commentsAndRepliesTotalCount")
        c_2.h.toJson(writer, customScalarAdapters, value.commentsAndRepliesTotalCount)
    }
}
