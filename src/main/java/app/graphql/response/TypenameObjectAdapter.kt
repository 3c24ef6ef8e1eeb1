/*
 * Builds a CommentsNode by reading the object twice: first for __typename alone, then, after
 * reader.rewind(), in full through CommentConnectionAdapter. toJson mirrors this by writing
 * __typename and then letting CommentConnectionAdapter add its own keys to the same open object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("unused")
public object TypenameObjectAdapter : Adapter<CommentsNode> {
    /**
     * Only __typename is matched here; the remaining keys are parsed by CommentConnectionAdapter
     * after the rewind.
     */
    public val FIELD_NAMES: List<String> = listOf(
        "__typename"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommentsNode {
        var typename: String? = null

        while(true) {
            when(reader.selectName(FIELD_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // return to the start of the object before the fragment reads it
        reader.rewind()
        val commentConnection = CommentConnectionAdapter.fromJson(reader, customScalarAdapters)
        // typename!! is evaluated after the connection has been parsed, so a missing __typename
        // fails only once the whole object has been read.
        return CommentsNode(
            typename = typename!!, commentsList = commentConnection)
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: CommentsNode
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        CommentConnectionAdapter.toJson(writer, customScalarAdapters, value.commentsList)
    }
}
