package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Reads "__typename", then rewinds so PaginationAdapter can read the pagination fragment from the
 * same object.
 */
object NamedEntityAdapter : a_2<PageInfoPagination> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): PageInfoPagination {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewinds past the field already consumed so the fragment read starts at the object's
        // first field.
        reader.rewind()

        val pagination = PaginationAdapter.fromJson(reader, customScalarAdapters)

        // typename!! throws on a response lacking "__typename".
        return PageInfoPagination(
            typename = typename!!,
            pagination = pagination
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: PageInfoPagination
    ) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)

        PaginationAdapter.toJson(
            writer,
            customScalarAdapters,
            value.pagination
        )
    }
}
