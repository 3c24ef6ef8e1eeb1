/*
 * Decodes an object into a Node_Typename using two passes over the same JSON object. The first
 * pass picks out __typename, and the second rewinds and lets PageInfoAdapter read the object into
 * pageInfo. toJson mirrors this by writing __typename and then the PageInfoAdapter pairs into the
 * same open object, so both sets of keys sit side by side.
 */
package app.graphql.adapter

import app.graphql.operations.Node_Typename
import app.graphql.response.PageInfoAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeTypenameAdapter : Adapter<Node_Typename> {
  val RESPONSE_NAMES = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Node_Typename {
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Read the fragment fields from the same object again
    reader.rewind()
    // Because of the rewind above, PageInfoAdapter starts at the beginning of the object rather
    // than after the fields the first loop consumed.
    val pageInfo = PageInfoAdapter.fromJson(reader, customScalarAdapters)

    // __typename!! throws if the first pass found no such key, even though pageInfo has already
    // been read by then.
    return Node_Typename(
      __typename = __typename!!,
      pageInfo = pageInfo
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Node_Typename
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // No name is written before this call, so PageInfoAdapter adds its own keys directly into the
    // current object.
    PageInfoAdapter.toJson(writer, customScalarAdapters, value.pageInfo)
  }
}
