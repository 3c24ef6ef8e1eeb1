package app.graphql.adapter

import app.graphql.operations.CommentsData
import app.graphql.operations.OnStory
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [OnStory]
 */
abstract class CommentsAdapter2 : a_2<OnStory> {

    /**
     * The reading logic lives in the companion as a static helper rather than in an override of
     * fromJson.
     */
    companion object {
        val RESPONSE_NAMES = listOf("comments")

        @JvmStatic
        fun readComments(reader: d_2, customScalarAdapters: n_2): OnStory {
            var comments: CommentsData? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> comments = c_2.b(c_2.c(TypedUserAdapter, true))
                        .fromJson(reader, customScalarAdapters)
                    else -> return OnStory(comments = comments)
                }
            }
        }

        // The names that CommentsFragmentAdapter calls them by, and the writer it needs.
        fun readOwner(reader: d_2, customScalarAdapters: n_2): OnStory = readComments(reader, customScalarAdapters)

        fun writeOnStory(writer: JsonWriter, customScalarAdapters: n_2, value: OnStory) {
            writer.name("comments")
            c_2.b(c_2.c(TypedUserAdapter, true)).toJson(writer, customScalarAdapters, value.comments)
        }
    }
}
