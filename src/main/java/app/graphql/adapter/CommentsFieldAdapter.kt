/*
 * Provides helpers that read and write the comments field of the OnStory2 part on an object the
 * caller has already entered, instead of acting as a standalone Adapter instance. readComments
 * reads the nullable comments object through a buffered TypedNodeAdapter, and writeComments writes
 * it the same way.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Comments as Comments3
import app.graphql.operations.OnStory2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

interface CommentsFieldAdapter : Adapter<Any> {
    companion object {
        private val COMMENTS_RESPONSE_NAMES = listOf("comments")
        /**
         * Starts with the reader positioned inside the parent object. It stops at the first name
         * other than "comments" or at the end of the object. A missing key gives null comments.
         */
        fun readComments(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnStory2 {
            var comments: Comments3? = null
            loop@ while (true) {
                when (reader.selectName(COMMENTS_RESPONSE_NAMES)) {
                    0 -> comments = Adapters.nullable(Adapters.obj(TypedNodeAdapter, true)).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return OnStory2(
                comments
            )
        }

        fun writeComments(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnStory2) {
            // Writes the key even when comments is null, in which case the nullable wrapper emits
            // JSON null.
            writer.name("comments")
            Adapters.nullable(Adapters.obj(TypedNodeAdapter, true)).toJson(writer, customScalarAdapters, value.comments)
        }
    }
}
