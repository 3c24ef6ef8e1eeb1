/*
 * Reads a page-info object in two passes. A scan for __typename comes first, then a rewind lets
 * PageInfoAdapter read the same object for the pagination fields. toJson mirrors this: it writes
 * __typename and then lets PageInfoAdapter add its fields to the same open object.
 */
package app.graphql.adapter

import app.graphql.operations.PageInfo3
import app.graphql.response.PageInfoAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter2 : Adapter<PageInfo3> {
    val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo3 {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        reader.rewind()
        val pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename key makes the !! below throw, even when the pagination fields were
        // present.
        return PageInfo3(
            typename = __typename!!,
            pagination = pagination
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo3) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        PageInfoAdapter.toJson(writer, customScalarAdapters, value.pagination)
    }

}
