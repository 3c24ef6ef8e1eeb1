/*
 * The read and write routines for a selection whose only field is comments live in the companion
 * of an abstract adapter type. Callers use them directly, with no instance. readComments scans for
 * the comments key and decodes its value with CommentNodeAdapter. writeComments emits the same
 * key, so the output has the shape the reader expects.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.adapterOf
import app.graphql.Adapters.nullable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.CommentsFragment
import app.graphql.operations.OnPhoto

abstract class CommentsAdapter : Adapter<OnPhoto> {

    companion object {
        val RESPONSE_NAMES = listOf("comments")

        fun readComments(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnPhoto {
            var comments: CommentsFragment? = null
            loop@while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // A missing key leaves comments null, so the result is OnPhoto(comments =
                    // null). If the key appears twice, the later value replaces the earlier one.
                    0 -> comments = nullable(adapterOf(CommentNodeAdapter, true)).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return OnPhoto(comments = comments)
        }

        /**
         * Opens no object of its own. It writes the comments field into whatever object the writer
         * is positioned in.
         */
        fun writeComments(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnPhoto) {
            writer.name("comments")
            nullable(adapterOf(CommentNodeAdapter, true)).toJson(writer, customScalarAdapters, value.comments)
        }
    }

}
