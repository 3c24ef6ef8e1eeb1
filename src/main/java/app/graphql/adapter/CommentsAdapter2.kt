/*
 * Holds companion functions that read and write the single "comments" key of OnStory, using
 * TypedUserAdapter under Adapters.nullable and Adapters.obj(..., true). The class declares no
 * fromJson or toJson of its own, so callers go through the static functions. readOwner is an alias
 * of readComments, and writeOnStory is the matching writer.
 */
package app.graphql.adapter

import app.graphql.operations.CommentsData
import app.graphql.operations.OnStory
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [OnStory]
 */
abstract class CommentsAdapter2 : Adapter<OnStory> {

    companion object {
        val RESPONSE_NAMES = listOf("comments")

        @JvmStatic
        fun readComments(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnStory {
            var comments: CommentsData? = null

            // Loops until selectName reports no further listed key. A story without "comments"
            // yields an OnStory whose comments field is null.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> comments = Adapters.nullable(Adapters.obj(TypedUserAdapter, true))
                        .fromJson(reader, customScalarAdapters)
                    else -> return OnStory(comments = comments)
                }
            }
        }

        // The names that CommentsFragmentAdapter calls them by, and the writer it needs.
        fun readOwner(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnStory = readComments(reader, customScalarAdapters)

        fun writeOnStory(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnStory) {
            writer.name("comments")
            Adapters.nullable(Adapters.obj(TypedUserAdapter, true)).toJson(writer, customScalarAdapters, value.comments)
        }
    }
}
