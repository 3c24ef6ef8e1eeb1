package app.graphql.adapter

import app.graphql.operations.Node_Typename
import app.graphql.response.PageInfoAdapter
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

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
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = c_2.a.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Read the fragment fields from the same object again
    reader.rewind()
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
    writer.name("__typename")
    c_2.a.toJson(writer, customScalarAdapters, value.__typename)

    // pageInfo fields are written into the same object after __typename, with no nested key.
    PageInfoAdapter.toJson(writer, customScalarAdapters, value.pageInfo)
  }
}
