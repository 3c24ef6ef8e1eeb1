package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Reads __typename, then rewinds so PageInfoAdapter can read the pagination fields from the start
 * of the same object.
 */
object PageInfoAdapter2 : a_2<PageInfo7> {
  val responseNames: List<String> = listOf("__typename")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): PageInfo7 {
    var typename: String? = null
    while (true) {
      // The loop ends at the first field other than __typename.
      when (reader.O(responseNames)) {
        0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so the fragment fields are read from the start of the object.
    reader.g()
    val pagination = PageInfoAdapter.read(reader, customScalarAdapters)

    // Throws if __typename never appeared in the response.
    return PageInfo7(
      typename = typename!!,
      pagination = pagination
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: PageInfo7
  ) {
    writer.a0("__typename")
    c_2.a.toJson(writer, customScalarAdapters, value.typename)
    // fieldNames is assigned but not read.
    val fieldNames = PageInfoAdapter.FIELD_NAMES
    PageInfoAdapter.write(writer, customScalarAdapters, value.pagination)
  }
}
