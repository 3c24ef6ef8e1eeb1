/*
 * Converts a Quests2 connection between JSON and Kotlin. edges is a nullable list of nullable edge
 * objects read by NodeFieldAdapter, and pageInfo is a nested object read by PageInfoAdapter3.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Edge5
import app.graphql.operations.PageInfo8
import app.graphql.operations.Quests2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Edge7

object PageConnectionAdapter5 : Adapter<Quests2> {
    val RESPONSE_NAMES = listOf(
        "edges",
        "pageInfo",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Quests2 {
        var edges: List<Edge7?>? = null
        var pageInfo: PageInfo8? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The adapter chain works from the outside in: the whole list may be null, and
                // each element may be null on its own. For example, [null, {...}] keeps its null
                // first entry.
                0 -> edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeFieldAdapter, false)))).fromJson(reader, customScalarAdapters)
                // PageInfoAdapter3 rewinds the reader after reading __typename, and it is wrapped
                // here with the flag set to true.
                1 -> pageInfo = Adapters.nullable(Adapters.obj(PageInfoAdapter3, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return Quests2(
            edges = edges,
            pageInfo = pageInfo
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Quests2,
    ) {
        // Keys are written in RESPONSE_NAMES order: edges first, then pageInfo.
        writer.name("edges")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeFieldAdapter, false)))).toJson(writer, customScalarAdapters, value.edges)
        writer.name("pageInfo")
        Adapters.nullable(Adapters.obj(PageInfoAdapter3, true)).toJson(writer, customScalarAdapters, value.pageInfo)
    }
}
