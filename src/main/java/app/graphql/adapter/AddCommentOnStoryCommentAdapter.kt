/*
 * Converts the addCommentOnStoryComment operation's data to and from AddCommentOnStoryCommentData.
 * Both directions pass the single field through CommentDataAdapter, wrapped with obj and the flag
 * true, and the two directions must keep that wrapping the same so written JSON reads back alike.
 */
package app.graphql.adapter

import app.graphql.operations.AddCommentOnStoryComment
import app.graphql.operations.AddCommentOnStoryCommentData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object AddCommentOnStoryCommentAdapter : Adapter<AddCommentOnStoryCommentData> {
  val RESPONSE_NAMES: List<String> = "addCommentOnStoryComment".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AddCommentOnStoryCommentData {
    var addCommentOnStoryComment: AddCommentOnStoryComment? = null
    // Reading stops at the first selectName result other than 0. A repeated
    // addCommentOnStoryComment name replaces the value read before it.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> addCommentOnStoryComment =
            Adapters.obj(CommentDataAdapter, true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If the name was missing, !! throws NullPointerException instead of building a data object
    // with a null comment.
    return AddCommentOnStoryCommentData(
      addCommentOnStoryComment = addCommentOnStoryComment!!,
      )
  }

  /**
   * Emits just the one pair and does not begin or end an object itself.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      AddCommentOnStoryCommentData) {
    writer.name("addCommentOnStoryComment")
    Adapters.obj(CommentDataAdapter, true).toJson(writer, customScalarAdapters,
        value.addCommentOnStoryComment)

  }
}
