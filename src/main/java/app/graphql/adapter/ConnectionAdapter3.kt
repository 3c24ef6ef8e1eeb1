/*
 * Maps a paged connection object with the keys "pageInfo", "edges" and "totalCount" onto
 * PagedConnection and back. The fields are handed off as follows: pageInfo goes to
 * PhotosAggregationNodeAdapter, each edge to NodeFieldAdapter2, and the count to
 * nullableIntAdapter. All three locals start null and are passed through unchecked, so a key
 * missing from the response leaves its field null rather than failing. toJson writes all three
 * names every time, passing absent values to the nullable wrappers.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.forObject
import app.graphql.Adapters.intAdapter
import app.graphql.Adapters.nullableIntAdapter
import app.graphql.Adapters.list
import app.graphql.Adapters.nullable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PageInfo5
import app.graphql.operations.PagedConnection
import app.graphql.operations.Edge5

object ConnectionAdapter3 : Adapter<PagedConnection> {

    /**
     * The position of each name is the branch number selectName returns in fromJson, so reordering
     * this list would put values into the wrong fields.
     */
    val RESPONSE_NAMES = listOf("pageInfo", "edges", "totalCount")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PagedConnection {
        var pageInfo: PageInfo5? = null
        var edges: List<Edge5?>? = null
        var totalCount: Int? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> pageInfo = nullable(forObject(PhotosAggregationNodeAdapter, true)).fromJson(reader, customScalarAdapters)
                // The declared type List<Edge5?>? admits both a missing list and null elements
                // inside it, which matches the two nullable wrappers around the element adapter.
                1 -> edges = nullable(list(nullable(forObject(NodeFieldAdapter2, false)))).fromJson(reader, customScalarAdapters)
                // nullableIntAdapter gives an Int?, so a JSON null here decodes to a null
                // count.
                2 -> totalCount = nullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return PagedConnection(
            pageInfo,
            edges,
            totalCount
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PagedConnection,
    ) {
        writer.name("pageInfo")
        nullable(forObject(PhotosAggregationNodeAdapter, true)).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("edges")
        nullable(list(nullable(forObject(NodeFieldAdapter2, false)))).toJson(writer, customScalarAdapters, value.edges)
        writer.name("totalCount")
        nullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }


}
