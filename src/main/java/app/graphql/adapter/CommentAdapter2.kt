package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.AddCommentOnComment
import json.JsonReader
import json.JsonWriter

/**
 * Reads __typename, then the comment fields, for every payload without checking the type.
 */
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

    // This skipValue must run before readComment, as the reading order depends on it.
    reader.skipValue()

    val onCommentPayLoad = CommentFieldAdapter2.readComment(reader, customScalarAdapters)

    // A missing __typename throws NullPointerException here.
    return AddCommentOnComment(
      typename = typename!!,
      onCommentPayLoad = onCommentPayLoad
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddCommentOnComment
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    CommentFieldAdapter2.writeComment(writer, customScalarAdapters, value.onCommentPayLoad)
  }
}
