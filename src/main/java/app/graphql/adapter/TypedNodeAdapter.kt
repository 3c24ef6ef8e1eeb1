package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.Comments
import app.graphql.response.CommentsList
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter

/**
 * Reads "__typename", then rewinds so CommentConnectionAdapter reads the whole object as the
 * comments list.
 */
object TypedNodeAdapter : Adapter<Comments> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Comments {
        var typename: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String
        }
        reader.rewind()

        val commentsList: CommentsList = CommentConnectionAdapter.read(reader, customScalarAdapters)
        return Comments(
            typename = (typename!!),
            commentsList = commentsList
        )

    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Comments) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)


        CommentConnectionAdapter.write(writer, customScalarAdapters, value.commentsList)


    }
}
