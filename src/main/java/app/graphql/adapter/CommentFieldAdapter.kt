package app.graphql.adapter

import app.graphql.operations.Comment3
import app.graphql.operations.OnCommentPayload2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2

abstract class CommentFieldAdapter : a_2<OnCommentPayload2> {
    companion object {
        val RESPONSE_NAMES = listOf("comment")

        /**
         * Shared reader for subclasses; it stops at the first name outside RESPONSE_NAMES.
         */
        fun readComment(reader: d_2, customScalarAdapters: n_2): OnCommentPayload2 {
            var comment: Comment3? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> comment = c_2.c(PhotoFragmentAdapter, true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // A missing comment field throws here instead of returning an empty payload.
            return OnCommentPayload2(comment = comment!!)
        }
    }
}
