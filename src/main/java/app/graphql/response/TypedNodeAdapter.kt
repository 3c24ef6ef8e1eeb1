package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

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
            when (reader.selectName(TYPENAME_FIELDS)) {
                0 -> __typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Rewinds so that PaginationAdapter reads the remaining fields from the start of the same
        // object.
        reader.rewind()

        val pagination: PageInfo3 = PaginationAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException.
        return PageInfo2(
            __typename = __typename!!,
            gQLPagination = pagination
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: PageInfo2) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.__typename)

        PaginationAdapter.toJson(writer, customScalarAdapters, value.gQLPagination)
    }
}
