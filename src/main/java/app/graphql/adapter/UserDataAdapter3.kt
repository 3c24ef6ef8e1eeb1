package app.graphql.adapter

import app.graphql.operations.CommentData
import app.graphql.response.CommentBasicAdapter
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object UserDataAdapter3 : a_2<CommentData> {
    /**
     * The first pass captures only __typename before rewinding for CommentBasicAdapter.
     */
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): CommentData {
        var _typename: String? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> _typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // back to the start of the object so the fragment reads its own fields
        reader.g()
        // Must run after reader.g(), or fields before __typename would be missed.
        val commentBasic = CommentBasicAdapter.read(
            reader,
            customScalarAdapters
        )
        return CommentData(
            typename = _typename!!,
            commentBasic = commentBasic
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: CommentData) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        val _commentBasic = value.commentBasic
        CommentBasicAdapter.write(writer, customScalarAdapters, _commentBasic)
    }
}
