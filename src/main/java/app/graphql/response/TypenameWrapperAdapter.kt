package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Same as NamedEntityAdapter but builds PageInfoPaginationData: "__typename", rewind, then the
 * PaginationAdapter fragment.
 */
object TypenameWrapperAdapter : a_2<PageInfoPaginationData> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): PageInfoPaginationData {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewind so PaginationAdapter reads the object from its first field.
        reader.rewind()

        val pagination = PaginationAdapter.fromJson(reader, customScalarAdapters)

        // Throws when "__typename" is missing.
        return PageInfoPaginationData(
            typename = typename!!,
            pagination = pagination
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: PageInfoPaginationData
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
