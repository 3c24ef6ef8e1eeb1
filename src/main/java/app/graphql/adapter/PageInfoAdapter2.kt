package app.graphql.adapter

import app.graphql.operations.PageInfo3
import app.graphql.response.PageInfoAdapter
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Reads __typename first, then the pagination fields of the same object.
 */
object PageInfoAdapter2 : a_2<PageInfo3> {
    val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): PageInfo3 {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // This call must run before the fragment read below, which parses the same object after
        // __typename.
        reader.rewind()
        val pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)
        return PageInfo3(
            typename = __typename!!,
            pagination = pagination
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: PageInfo3) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        PageInfoAdapter.toJson(writer, customScalarAdapters, value.pagination)
    }

}
