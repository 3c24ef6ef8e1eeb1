/*
 * A companion function turns a JSON object with one required comment field into an
 * OnCommentPayload2, parsing that field with PhotoFragmentAdapter. The reader must already be
 * inside the object.
 */
package app.graphql.adapter

import app.graphql.operations.Comment3
import app.graphql.operations.OnCommentPayload2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

abstract class CommentFieldAdapter : Adapter<OnCommentPayload2> {
    companion object {
        val RESPONSE_NAMES = listOf("comment")

        fun readComment(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnCommentPayload2 {
            var comment: Comment3? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> comment = Adapters.obj(PhotoFragmentAdapter, true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // comment!! throws a NullPointerException when the object has no comment key, because
            // OnCommentPayload2 takes the comment as non-null.
            return OnCommentPayload2(comment = comment!!)
        }
    }
}
