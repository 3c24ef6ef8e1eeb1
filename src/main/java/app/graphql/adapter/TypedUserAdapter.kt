/*
 * Reads CommentsData from one JSON object in two passes. "__typename" is read first; after
 * reader.rewind, CommentConnectionAdapter.fromJson goes over the object again to build the
 * CommentsList. toJson writes "__typename" and then lets CommentConnectionAdapter.toJson add its
 * fields to the same object.
 */
package app.graphql.adapter

import app.graphql.operations.CommentsData
import app.graphql.response.CommentsList
import app.graphql.response.CommentConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedUserAdapter : Adapter<CommentsData> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommentsData {
    var _typename: String? = null
    var _commentsList:CommentsList? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so the fragment adapter reads the same object again
    reader.rewind()
  // Unlike the other two-pass adapters in this package, this calls the adapter's own fromJson
  // directly rather than a separate read helper.
  _commentsList = CommentConnectionAdapter.fromJson(reader, customScalarAdapters)


    // Both values are required; a missing __typename or comments list throws NullPointerException
    // at its !!.
    return CommentsData(
      __typename = _typename!!,
      gQLCommentsList = _commentsList!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommentsData) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    val fields = CommentConnectionAdapter.fieldNames
    CommentConnectionAdapter.toJson(writer, customScalarAdapters, value.gQLCommentsList)
  }
}
