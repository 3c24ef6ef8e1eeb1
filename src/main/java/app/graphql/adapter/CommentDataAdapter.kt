/*
 * Builds an AddCommentOnStoryComment from a JSON object in two passes. The loop picks out
 * __typename, reader.rewind() returns to the object's start, and CommentWrapperAdapter2 (imported
 * as OnCommentPayLoadAdapter) reads the payload fields from there. toJson follows the same order:
 * it writes __typename and then hands the same writer to writeCommentWrapper.
 */
package app.graphql.adapter

import app.graphql.operations.AddCommentOnStoryComment
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapter.CommentWrapperAdapter2 as OnCommentPayLoadAdapter

object CommentDataAdapter : Adapter<AddCommentOnStoryComment> {
    /**
     * Only __typename is read here; the fragment's fields are read in a second pass after
     * reader.rewind().
     */
    val RESPONSE_NAMES = listOf("__typename")

    /**
     * Payload fields are skipped by selectName in the first loop and read only in the second pass.
     * If __typename is absent, the !! throws after the payload has already been read.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddCommentOnStoryComment {
        var _typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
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

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddCommentOnStoryComment) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        val _onCommentPayLoad = value.onCommentPayLoad
        OnCommentPayLoadAdapter.writeCommentWrapper(writer, customScalarAdapters, _onCommentPayLoad)
    }
}
