/*
 * Reads a pageInfo object that carries __typename plus a fragment. It first picks out __typename,
 * then rewinds so the response-package PageInfoAdapter, aliased PaginationAdapter, can parse the
 * fragment fields from the same object. Writing mirrors this, emitting __typename and then the
 * fragment's fields into one object.
 */
package app.graphql.adapter

import app.graphql.operations.PageInfo2
import app.graphql.response.PageInfoAdapter as PaginationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter : Adapter<PageInfo2> {
    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo2 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Read the fragment fields again from the start of the same object
        reader.rewind()
        val pagination = PaginationAdapter.fromJson(reader, customScalarAdapters)
        // The fragment is parsed before this line runs. A missing __typename therefore makes
        // typename!! throw a NullPointerException only after that parse.
        return PageInfo2(__typename = typename!!, gQLPagination = pagination)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PaginationAdapter.run { this.toJson(writer, customScalarAdapters, value.gQLPagination) }
    }
}
