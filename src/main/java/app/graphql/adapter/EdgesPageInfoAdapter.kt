/*
 * Maps the "edges" and "pageInfo" fields of a JSON object to a Quests value and back. Each edge
 * goes through NodeAdapter3 and pageInfo goes through TypedFragmentAdapter. Both are wrapped so
 * that JSON null becomes Kotlin null, and both the edges list and each element in it may be null.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Edge
import app.graphql.operations.PageInfo4
import app.graphql.operations.Quests
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.list
import app.graphql.Adapters.obj
import com.apollographql.apollo3.api.nullable
import app.graphql.operations.Edge4

object EdgesPageInfoAdapter: Adapter<Quests> {
    val responseNames = listOf<String>(
        "edges",
        "pageInfo"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Quests {

        var edges: List<Edge4?>? = null
        var pageInfo: PageInfo4? = null
        // break@loop ends the while loop once selectName returns -1. Fields may come in any order,
        // and a name seen twice keeps its last value.
        loop@ while (true) {
            when(reader.selectName(responseNames)) {
                0 -> edges = list(obj(NodeAdapter3, false).nullable()).nullable().fromJson(reader, customScalarAdapters)
                1 -> pageInfo = obj(TypedFragmentAdapter, true).nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return Quests(
            edges = edges,
            pageInfo = pageInfo,
        )
    }

    /**
     * Writes edges before pageInfo; the caller opens and closes the surrounding object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Quests) {
        writer.name("edges")
        list(obj(NodeAdapter3, false).nullable()).nullable().toJson(writer, customScalarAdapters, value.edges)
        writer.name("pageInfo")
        obj(TypedFragmentAdapter, true).nullable().toJson(writer, customScalarAdapters, value.pageInfo)
    }

}
