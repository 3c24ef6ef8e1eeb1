/*
 * Reads and writes PageLikedData, the object around a single pageLikedResource field whose value
 * PhotoConnectionAdapter2 handles. fromJson keeps calling selectName until it returns anything
 * other than 0. If the field is absent, pageLikedResource is null, and toJson always writes the
 * name.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PageLikedData
import app.graphql.operations.PageLikedResource2

object PageLikedResourceAdapter2 : Adapter<PageLikedData> {
    val RESPONSE_NAMES =
        listOf(
            "pageLikedResource",
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageLikedData {
        // Typed PageLikedResource2, which is a different type from the PageLikedResource that
        // ConnectionAdapter produces.
        var pageLikedResource: PageLikedResource2? = null
        loop@ do {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 ->
                    pageLikedResource =
                        Adapters.nullable(Adapters.obj(PhotoConnectionAdapter2, false)).fromJson(
                            reader,
                            customScalarAdapters,
                        )
                else -> break@loop
            }
        } while (true)
        return PageLikedData(pageLikedResource)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PageLikedData,
    ) {
        writer.name("pageLikedResource")
        // Same wrapper chain as fromJson, with false as the second obj argument.
        Adapters.nullable(Adapters.obj(PhotoConnectionAdapter2, false)).toJson(
            writer,
            customScalarAdapters,
            value.pageLikedResource,
        )
    }
}
