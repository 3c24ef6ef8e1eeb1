/*
 * Reads and writes the single clientMutationId field of a delete-comment payload as a
 * DeleteComment; DeleteCommentMutationAdapter uses it as the inner adapter for its deleteComment
 * field.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.DeleteComment
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ClientMutationIdAdapter4 : Adapter<DeleteComment> {
    val RESPONSE_NAMES = listOf("clientMutationId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteComment {
        var clientMutationId: String? = null

        // Only index 0 keeps the loop going, so reading stops at the first name that is not
        // clientMutationId. If the field never appears, the result carries null.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
        }

        return DeleteComment(
            clientMutationId = clientMutationId
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteComment) {
        writer.name("clientMutationId")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
