package app.graphql.adapter

import app.graphql.operations.PageInfo3
import app.graphql.response.PageInfoAdapter
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Reads __typename first, then the pagination fields of the same object.
 */
object PageInfoAdapter2 : a_2<PageInfo3> {
    val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): PageInfo3 {
        var __typename: String? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> __typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // This call must run before the fragment read below, which parses the same object after
        // __typename.
        reader.g()
        val pagination = PageInfoAdapter.read(reader, customScalarAdapters)
        return PageInfo3(
            __typename = __typename!!,
            pagination = pagination
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: PageInfo3) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.__typename)
        PageInfoAdapter.addToJson(writer, customScalarAdapters, value.pagination)
    }

}
