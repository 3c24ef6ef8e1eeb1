package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * TypedNodeAdapter reads/Writes a pageInfo object of GraphQL responses.
 */
object TypedNodeAdapter : a_2<PageInfo2> {
    /**
     * Only __typename is read here, and index 0 is its only match.
     */
    val TYPENAME_FIELDS = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): PageInfo2 {
        var __typename: String? = null

        loop@ while (true) {
            when (reader.O(TYPENAME_FIELDS)) {
                0 -> __typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Rewinds so that PaginationAdapter reads the remaining fields from the start of the same
        // object.
        reader.g()

        val pagination: Pagination = PaginationAdapter.read(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException.
        return PageInfo2(
            typename = __typename!!,
            pagination = pagination
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: PageInfo2) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)

        PaginationAdapter.write(writer, customScalarAdapters, value.pagination)
    }
}
