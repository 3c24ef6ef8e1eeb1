/*
 * Converts PageInfoPagination to and from one JSON object: __typename is read first, the reader is
 * rewound, and PaginationAdapter parses the same object again from its start into pagination.
 * toJson writes __typename and then has PaginationAdapter write its fields into the same object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NamedEntityAdapter : Adapter<PageInfoPagination> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfoPagination {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Needed because the loop has moved past fields that PaginationAdapter must still see.
        reader.rewind()

        val pagination = PaginationAdapter.fromJson(reader, customScalarAdapters)

        // typename!! throws NullPointerException if __typename was absent.
        return PageInfoPagination(
            typename = typename!!,
            pagination = pagination
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PageInfoPagination
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        PaginationAdapter.toJson(
            writer,
            customScalarAdapters,
            value.pagination
        )
    }
}
