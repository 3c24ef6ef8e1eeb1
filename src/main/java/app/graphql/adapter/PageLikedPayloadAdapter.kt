/*
 * Reads and writes PageLikedResourceData2, whose only field, pageLikedResource, is a nullable
 * PageLikedResource3. In both directions the nested object goes to ConnectionAdapter2, wrapped by
 * Adapters.obj with false and by Adapters.nullable, so this adapter handles only the outer key and
 * the null case.
 */
package app.graphql.adapter

import app.graphql.operations.PageLikedResource3
import app.graphql.operations.PageLikedResourceData2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageLikedPayloadAdapter : Adapter<PageLikedResourceData2> {
    val responseNames = listOf("pageLikedResource")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageLikedResourceData2 {
        // Left null if the loop never sees the pageLikedResource key; the data class receives that
        // null.
        var pageLikedResource: PageLikedResource3? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> pageLikedResource = Adapters.nullable(Adapters.obj(ConnectionAdapter2, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return PageLikedResourceData2(
            pageLikedResource = pageLikedResource,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PageLikedResourceData2,
    ) {
        writer.name("pageLikedResource")
        Adapters.nullable(Adapters.obj(ConnectionAdapter2, false)).toJson(writer, customScalarAdapters, value.pageLikedResource)
    }
}
