package app.graphql.adapter

import app.graphql.operations.AddCommentOnStoryComment
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object CommentDataAdapter : a_2<AddCommentOnStoryComment> {
    /**
     * Only __typename is read here; the fragment's fields are read in a second pass after
     * reader.g().
     */
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): AddCommentOnStoryComment {
        var _typename: String? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> _typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // back to the start of the object so the fragment reads its own fields
        reader.g()
        val onCommentPayLoad = OnCommentPayLoadAdapter.readCommentWrapper(
            reader,
            customScalarAdapters
        )
        return AddCommentOnStoryComment(
            typename = _typename!!,
            onCommentPayLoad = onCommentPayLoad
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: AddCommentOnStoryComment) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        val _onCommentPayLoad = value.onCommentPayLoad
        OnCommentPayLoadAdapter.writeCommentWrapper(writer, customScalarAdapters, _onCommentPayLoad)
    }
}
