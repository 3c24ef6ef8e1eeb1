/*
 * Maps the addCommentOnComment response between JSON and AddCommentOnCommentData. fromJson reads
 * the one listed key through CommentAdapter2 wrapped by Adapters.obj, and toJson writes it back
 * through the same wrapped adapter, so the two methods must change together.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.AddCommentOnComment
import app.graphql.operations.AddCommentOnCommentData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AddCommentOnCommentAdapter : Adapter<AddCommentOnCommentData> {
    private val RESPONSE_NAMES = listOf("addCommentOnComment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddCommentOnCommentData {
        var addCommentOnComment: AddCommentOnComment? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> addCommentOnComment = Adapters.obj(CommentAdapter2, true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The field is required: if the key never appeared, the !! throws NullPointerException
        // rather than returning a partial object.
        return AddCommentOnCommentData(addCommentOnComment = addCommentOnComment!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddCommentOnCommentData) {
        writer.name("addCommentOnComment")
        Adapters.obj(CommentAdapter2, true).toJson(writer, customScalarAdapters, value.addCommentOnComment)
    }
}
