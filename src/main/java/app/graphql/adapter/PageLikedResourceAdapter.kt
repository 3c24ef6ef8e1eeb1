/*
 * Reads and writes PageLikedResourceData by passing its only field, "pageLikedResource", to
 * ConnectionAdapter through obj with false and a nullable wrapper. fromJson and toJson build that
 * same chain, and the caller opens and closes the enclosing object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PageLikedResource
import app.graphql.operations.PageLikedResourceData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.obj
import com.apollographql.apollo3.api.nullable

object PageLikedResourceAdapter: Adapter<PageLikedResourceData> {
    val responseNames = listOf<String>(
        "pageLikedResource"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageLikedResourceData {
        var pageLikedResource: PageLikedResource? = null

        // selectName skips names other than "pageLikedResource". When the object ends, it returns
        // -1 and the loop stops, leaving pageLikedResource null if it was never seen.
        while (true) {
            when(reader.selectName(responseNames)) {
                0 -> pageLikedResource = obj(ConnectionAdapter, false).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return PageLikedResourceData(
           pageLikedResource = pageLikedResource
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageLikedResourceData) {
        writer.name("pageLikedResource")
        obj(ConnectionAdapter, false).nullable().toJson(writer, customScalarAdapters, value.pageLikedResource)
    }

}
