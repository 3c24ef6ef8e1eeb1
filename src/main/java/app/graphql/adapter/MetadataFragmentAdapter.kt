/*
 * Converts CommentNode, an object combining __typename with a basic-comment fragment from
 * CommentBasicAdapter. fromJson reads __typename on a first pass, rewinds the reader to the start
 * of the object, and lets CommentBasicAdapter.read parse its own fields from there. toJson writes
 * __typename and then hands the rest of the same object to CommentBasicAdapter.write.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.CommentNode
import app.graphql.response.CommentBasicAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public data object MetadataFragmentAdapter : Adapter<CommentNode> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CommentNode {
    var typename: String? = null

    // selectName returns 0 only for __typename and skips all other keys, leaving them for the
    // fragment pass after the rewind.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Rewinds so that the fragment reader sees the whole object again.
    reader.rewind()

    val commentBasic = CommentBasicAdapter.read(reader, customScalarAdapters)

    return CommentNode(
      __typename = typename!!,
      gQLCommentBasic = commentBasic
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CommentNode
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    CommentBasicAdapter.write(writer, customScalarAdapters, value.commentBasic)
  }
}
