/*
 * Converts PageInfoPaginationData to and from one JSON object in two passes: the loop takes only
 * __typename, the reader is rewound, and PaginationAdapter.fromJson reads the object again from
 * its start into pagination. toJson emits __typename, then PaginationAdapter.toJson adds its
 * fields to the same object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameWrapperAdapter : Adapter<PageInfoPaginationData> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfoPaginationData {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // PaginationAdapter needs the fields the loop already consumed, so the reader must go back
        // first.
        reader.rewind()

        val pagination = PaginationAdapter.fromJson(reader, customScalarAdapters)

        // typename!! throws NullPointerException when __typename is missing.
        return PageInfoPaginationData(
            typename = typename!!,
            pagination = pagination
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PageInfoPaginationData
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
