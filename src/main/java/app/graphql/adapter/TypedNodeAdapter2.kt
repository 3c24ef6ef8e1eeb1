package app.graphql.adapter

import app.graphql.operations.PageInfo7
import app.graphql.response.PageInfoAdapter
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.e_2

/**
 * Adapter for PageInfo7. Apart from "__typename", its fields come from PageInfoAdapter reading the
 * same object.
 */
internal object TypedNodeAdapter2 : a_2<PageInfo7> {
  val RESPONSE_NAMES: List<String> = "__typename".let { listOf(it) }

  override fun fromJson(reader: y1.d_2, customScalarAdapters: n_2):
      PageInfo7 {
    var typename: String? = null
    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
        0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Back to the start of the object so the fragment reads its own fields.
    reader.g()
    val pagination = PageInfoAdapter.read(reader, customScalarAdapters)
    // The `!!` throws NullPointerException if "__typename" was absent or null.
    return PageInfo7(
      typename = typename!!,
      pagination = pagination,
      )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value:
      PageInfo7) {
    writer.a0("__typename")
    c_2.a.toJson(writer, customScalarAdapters, value.typename)
    val data = value.pagination
    // No key is written for pagination: PageInfoAdapter writes its fields into the same object,
    // next to "__typename".
    PageInfoAdapter.toJson(writer, customScalarAdapters, data)

  }
}
