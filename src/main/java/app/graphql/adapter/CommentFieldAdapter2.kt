/*
 * Holds helper functions that read and write the comment field of an OnCommentPayLoad, handing the
 * nested value to MetadataFragmentAdapter wrapped by Adapters.obj. The class is sealed and
 * declares no members outside its companion, so readComment and writeComment in the companion are
 * its usable entry points, and they must keep the same adapter chain in both directions.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.CommentNode
import app.graphql.operations.OnCommentPayLoad
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

sealed class CommentFieldAdapter2: Adapter<OnCommentPayLoad> {
    companion object {
        private val RESPONSE_NAMES = listOf("comment")
        fun readComment(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnCommentPayLoad {
            var comment: CommentNode? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> comment = Adapters.obj(MetadataFragmentAdapter, true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // comment is required: a missing key leaves it null, and the !! then throws
            // NullPointerException.
            return OnCommentPayLoad(comment = comment!!)
        }

        fun writeComment(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnCommentPayLoad) {
            writer.name("comment")
            Adapters.obj(MetadataFragmentAdapter, true).toJson(writer, customScalarAdapters, value.comment)
        }
    }
}
