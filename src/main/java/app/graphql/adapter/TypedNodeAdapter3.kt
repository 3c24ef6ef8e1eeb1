/*
 * Converts a PageInfo9 whose pagination fields are parsed by PageInfoAdapter from the same JSON
 * object that also carries __typename. fromJson reads __typename first, rewinds, and hands the
 * whole object to PageInfoAdapter. toJson writes __typename followed by PageInfoAdapter's output
 * into one object that the caller has opened.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PageInfo9
import app.graphql.response.PageInfoAdapter

object TypedNodeAdapter3 : Adapter<PageInfo9> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo9 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )

                else -> break
            }
        }

        // Rewinds the object so that PageInfoAdapter reads the pagination fields from its start.
        reader.rewind()
        val _pageInfo = PageInfoAdapter.fromJson(
            reader = reader,
            customScalarAdapters = customScalarAdapters
        )
        // A missing __typename makes typename!! throw a NullPointerException, after
        // PageInfoAdapter has already run.
        return PageInfo9(
            __typename = typename!!,
            gQLPagination = _pageInfo
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PageInfo9
    ) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // let only passes the non-null gQLPagination along; nothing is skipped.
        value.gQLPagination.let {
            PageInfoAdapter.toJson(
                writer,
                customScalarAdapters,
                it
            )
        }
    }

    val RESPONSE_NAMES = listOf("__typename")
}
