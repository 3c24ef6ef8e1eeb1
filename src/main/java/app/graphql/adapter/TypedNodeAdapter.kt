/*
 * Converts a Comments value. fromJson reads __typename, rewinds, and lets CommentConnectionAdapter
 * parse the whole object into the comment list. toJson writes __typename, then the list's fields
 * through the same adapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Comments
import app.graphql.response.CommentsList
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.CommentConnectionAdapter

object TypedNodeAdapter : Adapter<Comments> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Comments {
        var typename: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String
        }
        // The rewind lets CommentConnectionAdapter see the fields passed while searching for
        // __typename. The !! below throws if __typename never appeared.
        reader.rewind()

        val commentsList: CommentsList = CommentConnectionAdapter.fromJson(reader, customScalarAdapters)
        return Comments(
            __typename = (typename!!),
            gQLCommentsList = commentsList
        )

    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Comments) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)


        // No nested object is opened here, so the connection adapter's fields land in the same
        // JSON object as __typename.
        CommentConnectionAdapter.toJson(writer, customScalarAdapters, value.commentsList)


    }
}
