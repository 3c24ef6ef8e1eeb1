/*
 * Reads a CommentNode by taking __typename and then rewinding the same object twice, so that the
 * basic comment reader and then the replies reader each start from its first field. toJson writes
 * __typename and then both parts' fields into the one object the caller has open, in the same
 * order.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object ReplyAdapter : Adapter<CommentNode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommentNode
      {
    var _typename: String? = null
    // Only __typename is read here; any other index ends the loop and leaves the remaining fields
    // to the readers after the rewind.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinds so that the fragment reader sees the whole object again.
    reader.rewind()
    val __commentBasic = CommentBasicAdapter.read(reader, customScalarAdapters)
    // The second rewind keeps RepliesAdapter from starting where CommentBasicAdapter.read stopped.
    reader.rewind()
    val __commentExtended = RepliesAdapter.readReplies(reader, customScalarAdapters)
    // _typename!! throws if the object had no __typename.
    return CommentNode(typename = _typename!!, commentBasic = __commentBasic, commentExtended =
        __commentExtended)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CommentNode,
  ) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
    CommentBasicAdapter.write(writer, customScalarAdapters, value.commentBasic)
    RepliesAdapter.write(writer, customScalarAdapters, value.commentExtended)
  }

  public val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )
}
