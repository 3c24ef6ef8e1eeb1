/*
 * Holds reader and writer helpers for the comment field of OnCommentPayload. readComment and
 * writeComment live in the companion object, so callers use them without an instance, and they
 * delegate the nested object to the adapter imported under the alias CommentAdapter.
 */
package app.graphql.adapter

import app.graphql.operations.Comment4
import app.graphql.operations.OnCommentPayload
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapter.ProfileDataAdapter as CommentAdapter

/**
 * The class body defines no fromJson or toJson. The conversion logic sits only in the companion
 * functions.
 */
internal abstract class CommentAdapter3 : Adapter<OnCommentPayload> {
  companion object {
    val RESPONSE_NAMES: List<String> = listOf("comment")

    /**
     * Scans names until selectName returns anything other than 0. The last comment value seen
     * wins.
     */
    fun readComment(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnCommentPayload {
      var data:
          Comment4? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> data =
              Adapters.obj(CommentAdapter, true).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // A missing comment field makes !! throw NullPointerException.
      return OnCommentPayload(
        comment = data!!,
        )
    }

    /**
     * Writes one pair only and leaves the object's braces to whoever called it.
     */
    fun writeComment(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnCommentPayload) {
        writer.name("comment")
        Adapters.obj(CommentAdapter, true).toJson(writer, customScalarAdapters, value.comment)
    }
  }
}
