/*
 * Builds a PageInfoFragment2 in two passes over one JSON object. First __typename is read. Then
 * the reader is rewound so that PageInfoAdapter can decode the pagination fields from the start.
 * toJson writes __typename and then PageInfoAdapter's fields into the same object, matching the
 * flat shape that fromJson reads.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PageInfoFragment2
import app.graphql.response.PageInfoAdapter

object TypedOwnerAdapter : Adapter<PageInfoFragment2> {

    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfoFragment2 {
        var typename: String? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Without the rewind, PageInfoAdapter would begin wherever the typename scan stopped and
        // could miss fields.
        reader.rewind()
        val pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)

        // The !! throws a NullPointerException if __typename was not present in the object.
        return PageInfoFragment2(
            __typename = typename!!,
            gQLPagination = pagination
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfoFragment2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageInfoAdapter.toJson(writer, customScalarAdapters, value.gQLPagination)
    }

}
