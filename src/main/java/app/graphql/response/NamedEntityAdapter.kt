package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Reads "__typename", then rewinds so PaginationAdapter can read the pagination fragment from the
 * same object.
 */
object NamedEntityAdapter : a_2<PageInfoPagination> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): PageInfoPagination {
        var typename: String? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewinds past the field already consumed so the fragment read starts at the object's
        // first field.
        reader.g()

        val pagination = PaginationAdapter.read(reader, customScalarAdapters)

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
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)

        PaginationAdapter.write(
            writer,
            customScalarAdapters,
            value.pagination
        )
    }
}
