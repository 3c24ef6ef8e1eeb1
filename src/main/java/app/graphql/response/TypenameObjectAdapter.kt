package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import y1.JsonReader
import y1.JsonWriter

@Suppress("unused")
public object TypenameObjectAdapter : Adapter<CommentsNode> {
    public val FIELD_NAMES: List<String> = listOf(
        "__typename"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommentsNode {
        var typename: String? = null

        while(true) {
            when(reader.selectName(FIELD_NAMES)) {
                0 -> typename = Adapters.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // return to the start of the object before the fragment reads it
        reader.g()
        val commentConnection = CommentConnectionAdapter.read(reader, customScalarAdapters)
        return CommentsNode(
            typename = typename!!, commentsList = commentConnection)
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: CommentsNode
    ) {
        writer.a0("__typename")
        Adapters.a.toJson(writer, customScalarAdapters, value.typename)
        // Fragment fields are written into the same object right after __typename, not nested
        // under a key.
        CommentConnectionAdapter.write(writer, customScalarAdapters, value.commentsList)
    }
}
