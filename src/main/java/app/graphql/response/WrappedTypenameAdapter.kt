/*
 * Converts PageInfo11 between JSON and objects. fromJson reads __typename, then rewinds so
 * PageInfoAdapter can read the pagination fields of that same object. toJson writes the typename
 * followed by the pagination fields, without opening a new object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object WrappedTypenameAdapter : Adapter<PageInfo11> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo11 {
        var typeName: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                }
                else -> {
                    // Without this rewind, PageInfoAdapter would start after the fields that the
                    // typename loop already passed.
                    reader.rewind()
                    val gQLPagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)
                    // A missing __typename throws at the !! below.
                    return PageInfo11(
                            __typename = typeName!!,
                            gQLPagination = gQLPagination)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo11) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageInfoAdapter.toJson(writer, customScalarAdapters, value.gQLPagination)
    }
}
