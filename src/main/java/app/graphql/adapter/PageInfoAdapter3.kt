/*
 * Builds PageInfo8 from a __typename plus pagination fields that PageInfoAdapter reads from the
 * same JSON object. It writes them back into one object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PageInfo8
import app.graphql.response.PageInfoAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter3 : Adapter<PageInfo8> {
    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PageInfo8 {
        var typename__: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename__ = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The __typename loop has already moved the reader, so the reader goes back to the
        // object's start before PageInfoAdapter reads the pagination keys.
        reader.rewind()
        val pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename makes the !! throw.
        return PageInfo8(
            __typename = typename__!!,
            gQLPagination = pagination
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PageInfo8,
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // Pagination fields are written directly after __typename, inside the same object, with no
        // key of their own.
        PageInfoAdapter.toJson(writer, customScalarAdapters, value.pagination)
    }
}
