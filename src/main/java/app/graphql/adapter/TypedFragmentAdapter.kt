/*
 * Builds a PageInfo4 in two passes over one JSON object. The loop picks out __typename, then
 * rewind returns to the start of the object so PageInfoAdapter can read the pagination fields.
 * toJson writes __typename and lets PageInfoAdapter add its fields to the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PageInfo4
import app.graphql.response.PageInfoAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedFragmentAdapter : Adapter<PageInfo4> {
    val responseNames = listOf<String>(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo4 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Read the same object again for the fragment fields
        reader.rewind()
        val pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)

        // The !! throws NullPointerException when the object has no __typename, even if the
        // pagination fields parsed.
        return PageInfo4(
            __typename = typename!!,
            gQLPagination = pagination,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo4) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageInfoAdapter.toJson(writer, customScalarAdapters, value.gQLPagination)
    }

}
