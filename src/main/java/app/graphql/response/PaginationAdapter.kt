/*
 * Parses a page info object into PageInfo3 in two passes. The first pass scans only for
 * __typename. The reader is then rewound and the same object is handed to PageInfoAdapter for the
 * pagination fragment, so the reader must support rewind.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PaginationAdapter : Adapter<PageInfo3> {
    /**
     * Holds a single key, so selectName yields 0 only for __typename and any other result ends the
     * first pass.
     */
    val typenameList: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo3 {
        var typename: String? = null
        var pagination: Pagination? = null

        while (true) {
            when (reader.selectName(typenameList)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment is read again from the start of the object.
        reader.rewind()
        pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)

        return PageInfo3(
            typename = typename!!,
            pagination = pagination
        )
    }

    /**
     * Writes __typename and then the fragment's fields into the same object, so the output stays
     * flat rather than nesting pagination under its own key.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo3) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        PageInfoAdapter.fieldNames
        PageInfoAdapter.toJson(writer, customScalarAdapters, value.pagination)
    }
}
