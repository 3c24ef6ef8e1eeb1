package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Same as NamedEntityAdapter but builds PageInfoPaginationData: "__typename", rewind, then the
 * PaginationAdapter fragment.
 */
object TypenameWrapperAdapter : a_2<PageInfoPaginationData> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): PageInfoPaginationData {
        var typename: String? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewind so PaginationAdapter reads the object from its first field.
        reader.g()

        val pagination = PaginationAdapter.read(reader, customScalarAdapters)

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
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)

        PaginationAdapter.write(
            writer,
            customScalarAdapters,
            value.pagination
        )
    }
}
