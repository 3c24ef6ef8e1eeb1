/*
 * Holds companion helpers that convert OnCommentPayLoad2's comment field. The nested object is
 * handled by UserDataAdapter3, imported here under the alias CommentWrapperAdapter, so the alias
 * names no separate class.
 */
package app.graphql.adapter

import app.graphql.operations.CommentData
import app.graphql.operations.OnCommentPayLoad2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapter.UserDataAdapter3 as CommentWrapperAdapter

/**
 * The class implements no Adapter methods itself. Only the companion functions readCommentWrapper
 * and writeCommentWrapper do the work.
 */
internal abstract class CommentWrapperAdapter2 : Adapter<OnCommentPayLoad2> {
  companion object {
    val RESPONSE_NAMES: List<String> = listOf("comment")

    /**
     * Breaks out on any selectName index other than 0. Then !! requires that comment was read at
     * least once, and throws NullPointerException otherwise.
     */
    fun readCommentWrapper(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnCommentPayLoad2 {
      var data:
          CommentData? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> data =
              Adapters.obj(CommentWrapperAdapter, true).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return OnCommentPayLoad2(
        comment = data!!,
        )
    }

    /**
     * Writes the comment name and value without opening or closing an object.
     */
    fun writeCommentWrapper(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnCommentPayLoad2) {
      writer.name("comment")
      Adapters.obj(CommentWrapperAdapter, true).toJson(writer, customScalarAdapters, value.comment)
    }
  }
}
