/*
 * Converts the top-level data of the delete-comment mutation. Its only field, deleteComment, is
 * parsed and written by ClientMutationIdAdapter4.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.DeleteComment
import app.graphql.operations.DeleteCommentData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DeleteCommentMutationAdapter : Adapter<DeleteCommentData> {
    val RESPONSE_NAMES = listOf("deleteComment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteCommentData {
        var deleteComment: DeleteComment? = null
        // The loop keeps reading while the next name is deleteComment. The field is non-nullable
        // in the result, so a response without it makes the !! below throw rather than return a
        // partial result.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            deleteComment = Adapters.obj(ClientMutationIdAdapter4, false)
                .fromJson(reader, customScalarAdapters) as DeleteComment
        }
        return DeleteCommentData(
            deleteComment = deleteComment!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteCommentData) {
        writer.name("deleteComment")
        Adapters.obj(ClientMutationIdAdapter4, false).toJson(writer, customScalarAdapters, value.deleteComment)
    }
}
