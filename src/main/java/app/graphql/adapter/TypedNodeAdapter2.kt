/*
 * Converts PageInfo7 by reading __typename, rewinding to the start of the object, and passing the
 * whole object to PageInfoAdapter for the gQLPagination fragment. toJson writes in the same order.
 */
package app.graphql.adapter

import app.graphql.operations.PageInfo7
import app.graphql.response.PageInfoAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object TypedNodeAdapter2 : Adapter<PageInfo7> {
  val RESPONSE_NAMES: List<String> = "__typename".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PageInfo7 {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Back to the start of the object so the fragment reads its own fields.
    reader.rewind()
    // This is a full fromJson call on PageInfoAdapter, not a companion helper, and it must run
    // after the rewind because it reads from the object's first name.
    val pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename makes !! throw NullPointerException only after the fragment has been
    // parsed.
    return PageInfo7(
      __typename = typename!!,
      gQLPagination = pagination,
      )
  }

  /**
   * PageInfoAdapter.toJson writes its fields into the object that already holds __typename, so the
   * caller must not close the object between the two steps.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      PageInfo7) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    val data = value.gQLPagination
    PageInfoAdapter.toJson(writer, customScalarAdapters, data)

  }
}
