/*
 * Converts a PageInfoRef, which is a typename plus a pagination part, to and from JSON. fromJson
 * reads __typename first, then rewinds and lets PageInfoAdapter parse the pagination from the same
 * object. toJson writes __typename and then has PageInfoAdapter append the pagination fields
 * inside that object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoRefAdapter : Adapter<PageInfoRef> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfoRef {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Returns to the start of the object so PageInfoAdapter sees every field, including those
        // the loop skipped past.
        reader.rewind()
        val pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)
        // Throws if no __typename field was read, because of the non-null assertion.
        return PageInfoRef(
            __typename = typename!!,
            gQLPagination = pagination

        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfoRef) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageInfoAdapter.toJson(writer, customScalarAdapters, value.gQLPagination)
    }
}
