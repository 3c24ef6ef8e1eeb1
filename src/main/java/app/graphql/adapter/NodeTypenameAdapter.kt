package app.graphql.adapter

import app.graphql.operations.Node_Typename
import app.graphql.response.PageInfoAdapter
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Combines __typename with pageInfo fields, and both are read from the same JSON object.
 */
object NodeTypenameAdapter : a_2<Node_Typename> {
  val RESPONSE_NAMES = listOf(
    "__typename"
  )

  override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      Node_Typename {
    var __typename: String? = null

    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
        0 -> __typename = c_2.a.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Read the fragment fields from the same object again
    reader.g()
    // This read depends on the rewind just above, since the loop has already passed the object's
    // fields.
    val pageInfo = PageInfoAdapter.fromJson(reader, customScalarAdapters)

    return Node_Typename(
      __typename = __typename!!,
      pageInfo = pageInfo
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: Node_Typename
  ) {
    writer.a0("__typename")
    c_2.a.toJson(writer, customScalarAdapters, value.__typename)

    // pageInfo fields are written into the same object after __typename, with no nested key.
    PageInfoAdapter.write(writer, customScalarAdapters, value.pageInfo)
  }
}
