/*
 * Converts an add-comment-on-photo response between JSON and AddCommentOnPhoto. It reads
 * __typename first, then rewinds so CommentFieldAdapter can parse the same object into the comment
 * payload. Writing emits __typename, then the payload's comment under the name comment through
 * PhotoFragmentAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.AddCommentOnPhoto
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CommentWrapperAdapter : Adapter<AddCommentOnPhoto> {
    val RESPONSE_NAMES = listOf("__typename")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddCommentOnPhoto {
        var typename: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String
        }
        // Rewinds to the start of the current object so readComment sees every field, including
        // any passed over while looking for __typename.
        reader.rewind()
        val onCommentPayLoad = CommentFieldAdapter.readComment(reader, customScalarAdapters)
        // __typename is required: if the loop above never found it, the !! throws here.
        return AddCommentOnPhoto(
            __typename = typename!!,
            onCommentPayLoad = onCommentPayLoad
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddCommentOnPhoto) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        val commentwValue = value.onCommentPayLoad

        writer.name("comment")
        Adapters.obj(PhotoFragmentAdapter, true).toJson(writer, customScalarAdapters, commentwValue.comment)

    }
}
