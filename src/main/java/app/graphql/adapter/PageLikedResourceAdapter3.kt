/*
 * Maps the pageLikedResource field of PageLikedResourceData3 to and from JSON, handing the nested
 * connection object to ConnectionAdapter3.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PageLikedResourceData3
import app.graphql.operations.PagedConnection
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageLikedResourceAdapter3 : Adapter<PageLikedResourceData3> {
    val RESPONSE_NAMES = listOf(
        "pageLikedResource",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PageLikedResourceData3 {
        // Left null when the response has no pageLikedResource key, because the loop breaks on any
        // key outside RESPONSE_NAMES.
        var pageLikedResource: PagedConnection? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Adapters.nullable wraps the object adapter so that a JSON null reads and writes as a
                // Kotlin null.
                0 -> pageLikedResource = Adapters.nullable(Adapters.obj(ConnectionAdapter3, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PageLikedResourceData3(
            pageLikedResource = pageLikedResource
        )
    }

    /**
     * Writes the key and the nested object with the same adapter chain used in fromJson, false
     * flag included, so the written output reads back through this adapter.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PageLikedResourceData3,
    ) {
        writer.name("pageLikedResource")
        Adapters.nullable(Adapters.obj(ConnectionAdapter3, false)).toJson(writer, customScalarAdapters, value.pageLikedResource)
    }
}
