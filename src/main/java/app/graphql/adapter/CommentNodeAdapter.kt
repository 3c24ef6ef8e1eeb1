/*
 * Reads a comments fragment object in two passes over the same JSON object. The first pass picks
 * out __typename. The second rewinds the reader and lets CommentConnectionAdapter read the
 * connection fields. toJson mirrors this by writing __typename and then letting
 * CommentConnectionAdapter write its fields into the same object, without opening a new one.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.CommentsFragment
import app.graphql.response.CommentConnectionAdapter

object CommentNodeAdapter : Adapter<CommentsFragment> {

    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommentsFragment {
        var typename: String? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // The typename scan has already moved the reader on. Rewinding lets the connection adapter
        // start from the first field of the object instead of missing the fields that the scan
        // passed.
        reader.rewind()
        val commentsList = CommentConnectionAdapter.fromJson(reader, customScalarAdapters)

        // The !! throws a NullPointerException when the object had no __typename, so that key is
        // required for this type.
        return CommentsFragment(
            __typename = typename!!,
            gQLCommentsList = commentsList
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommentsFragment) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        CommentConnectionAdapter.toJson(writer, customScalarAdapters, value.gQLCommentsList)
    }
}
