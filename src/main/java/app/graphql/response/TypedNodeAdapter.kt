/*
 * Reads and writes a PageInfo2 in two passes over one JSON object. The first pass selects
 * __typename, then reader.rewind() lets PaginationAdapter read the pagination fields from the
 * start. toJson writes __typename and then the pagination fields, in that order.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * TypedNodeAdapter reads/Writes a pageInfo object of GraphQL responses.
 */
object TypedNodeAdapter : Adapter<PageInfo2> {
    val TYPENAME_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo2 {
        var __typename: String? = null

        loop@ while (true) {
            when (reader.selectName(TYPENAME_FIELDS)) {
                0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Without the rewind, PaginationAdapter would start where the __typename loop stopped and
        // could miss fields.
        reader.rewind()

        val pagination: PageInfo3 = PaginationAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException at __typename!!.
        return PageInfo2(
            __typename = __typename!!,
            gQLPagination = pagination
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo2) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        PaginationAdapter.toJson(writer, customScalarAdapters, value.gQLPagination)
    }
}
