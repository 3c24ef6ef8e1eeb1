package app.graphql.adapter

import app.graphql.operations.Comment4
import app.graphql.response.CommentBasicAdapter
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object ProfileDataAdapter : a_2<Comment4> {
    /**
     * Only __typename is matched; everything else is left for CommentBasicAdapter after the
     * rewind.
     */
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): Comment4 {
        var _typename: String? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> _typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // back to the start of the object so the fragment reads its own fields
        reader.g()
        // Must follow reader.g(), otherwise the fields the loop already passed would be lost.
        val commentBasic = CommentBasicAdapter.read(
            reader,
            customScalarAdapters
        )
        return Comment4(
            typename = _typename!!,
            commentBasic = commentBasic
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: Comment4) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        val _commentBasic = value.commentBasic
        CommentBasicAdapter.write(writer, customScalarAdapters, _commentBasic)
    }
}
