package app.graphql.adapter

import app.graphql.operations.CommentsData
import app.graphql.response.CommentsList
import app.graphql.response.CommentConnectionAdapter
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object TypedUserAdapter : a_2<CommentsData> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): CommentsData {
    var _typename: String? = null
    var _commentsList:CommentsList? = null
    while (true) {
      // Only __typename is consumed here; the other keys end the loop and are read after the
      // rewind.
      when (reader.O(RESPONSE_NAMES)) {
        0 -> _typename = c_2.a.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so the fragment adapter reads the same object again
    reader.g()
  _commentsList = CommentConnectionAdapter.read(reader, customScalarAdapters)


    // Both parts are required; a missing typename or a null fragment result throws here.
    return CommentsData(
      typename = _typename!!,
      commentsList = _commentsList!!
    )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value: CommentsData) {
    writer.a0("__typename")
    c_2.a.toJson(writer, customScalarAdapters, value.typename)
    val fields = CommentConnectionAdapter.fieldNames
    CommentConnectionAdapter.write(writer, customScalarAdapters, value.commentsList)
  }
}
