/*
 * Maps an AddCommentOnStory object between JSON and Kotlin in two passes. fromJson first reads
 * __typename, then rewinds the reader and lets CommentAdapter3.readComment parse the same object
 * for the comment payload. toJson writes __typename and then lets CommentAdapter3.writeComment
 * append its fields, so the typename and the payload share one JSON object in both directions.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.AddCommentOnStory
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CommentedTypenameAdapter : Adapter<AddCommentOnStory> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddCommentOnStory {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // the fragment reads the same object again from its start
        reader.rewind()
        // Must run after the rewind, because the typename loop has already consumed the object's
        // names.
        val commentPayload = CommentAdapter3.readComment(reader, customScalarAdapters)
        // __typename!! throws NullPointerException when the object carries no __typename, even
        // after the payload has been parsed.
        return AddCommentOnStory(
            typename = __typename!!,
            commentPayload = commentPayload
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddCommentOnStory) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
        CommentAdapter3.writeComment(writer, customScalarAdapters, value.commentPayload)
    }
}
