/*
 * Builds AddCommentOnComment from an object whose fields are split between __typename and a
 * comment fragment read by CommentFieldAdapter2.readComment. The reader is consumed twice: a first
 * scan picks up __typename, then a rewind lets the fragment reader scan the same object from its
 * start. toJson follows the same order, writing __typename and then calling writeComment into the
 * same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.AddCommentOnComment
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public data object CommentAdapter2 : Adapter<AddCommentOnComment> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AddCommentOnComment {
    var typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Rewinds so that the fragment reader sees the whole object again.
    reader.rewind()

    val onCommentPayLoad = CommentFieldAdapter2.readComment(reader, customScalarAdapters)

    // Throws a NullPointerException through !! when __typename is absent.
    return AddCommentOnComment(
      __typename = typename!!,
      onCommentPayLoad = onCommentPayLoad
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddCommentOnComment
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    CommentFieldAdapter2.writeComment(writer, customScalarAdapters, value.onCommentPayLoad)
  }
}
