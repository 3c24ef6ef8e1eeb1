/*
 * Reads a homefeed object in two passes and combines them into a MyHomefeed: first only
 * __typename, then, after rewinding, the connection fields through
 * ConnectionAdapter3.parseConnection. toJson flattens the value back into one object, writing
 * __typename followed by totalCount, pageInfo and edges.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.MyHomefeed
import app.graphql.response.ConnectionAdapter3
import app.graphql.response.EdgeNodeAdapter3
import app.graphql.response.PageInfoAdapter2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.list
import app.graphql.Adapters.obj
import com.apollographql.apollo3.api.nullable

object PageConnectionAdapter3 : Adapter<MyHomefeed> {
    val responseNames = listOf<String>(
        "__typename"
    )

    /**
     * The first pass skips every field other than __typename, which is why the reader is rewound
     * before the connection is parsed.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyHomefeed {
        var typename: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Read the same object again for the fragment fields
        reader.rewind()
        val homeFeed = ConnectionAdapter3.parseConnection(reader, customScalarAdapters)

        return MyHomefeed(
            __typename = typename!!,
            gQLHomeFeed = homeFeed,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MyHomefeed) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        val homeFeed = value.homeFeed
        // totalCount is written with nullableIntAdapter, so a null count becomes JSON null;
        // pageInfo and the edges list are likewise written through nullable wrappers.
        writer.name("totalCount")
        Adapters.nullableIntAdapter.toJson(writer, customScalarAdapters, homeFeed.totalCount)
        writer.name("pageInfo")
        obj(PageInfoAdapter2, true).nullable()
            .toJson(writer, customScalarAdapters, homeFeed.pageInfo)
        writer.name("edges")
        list(obj(EdgeNodeAdapter3, false).nullable()).nullable()
            .toJson(writer, customScalarAdapters, homeFeed.edges as List<app.graphql.response.Edge3?>?)
    }

}
