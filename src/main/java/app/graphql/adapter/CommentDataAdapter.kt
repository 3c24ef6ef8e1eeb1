package app.graphql.adapter

import app.graphql.operations.AddCommentOnStoryComment
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import app.graphql.adapter.CommentWrapperAdapter2 as OnCommentPayLoadAdapter

object CommentDataAdapter : a_2<AddCommentOnStoryComment> {
    /**
     * Only __typename is read here; the fragment's fields are read in a second pass after
     * reader.rewind().
     */
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): AddCommentOnStoryComment {
        var _typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // back to the start of the object so the fragment reads its own fields
        reader.rewind()
        val onCommentPayLoad = OnCommentPayLoadAdapter.readCommentWrapper(
            reader,
            customScalarAdapters
        )
        return AddCommentOnStoryComment(
            __typename = _typename!!,
            onCommentPayLoad = onCommentPayLoad
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: AddCommentOnStoryComment) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.__typename)
        val _onCommentPayLoad = value.onCommentPayLoad
        OnCommentPayLoadAdapter.writeCommentWrapper(writer, customScalarAdapters, _onCommentPayLoad)
    }
}
