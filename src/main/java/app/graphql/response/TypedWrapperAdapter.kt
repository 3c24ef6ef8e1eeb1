/*
 * Reads a PageInfo by scanning one object twice: first for __typename, then, after a rewind,
 * through PageInfoAdapter for the pagination fragment. Writing mirrors this by putting the
 * typename and then the fragment's fields into the same object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter

object TypedWrapperAdapter : Adapter<PageInfo> {
    val TYPENAME_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
        var typename: String? = null
        while (true) {
            when (reader.selectName(TYPENAME_FIELDS)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // rewind so the fragment adapter reads the same object again
        reader.rewind()
        // After the rewind, PageInfoAdapter starts at the beginning of the object, so it sees the
        // fields that the first loop passed over.
        val pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)
        // typename!! throws if __typename was absent, even when pagination was read.
        return PageInfo(
            typename = typename!!,
            pagination = pagination
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        PageInfoAdapter.fieldNames
        PageInfoAdapter.toJson(writer, customScalarAdapters, value.pagination)
    }
}
