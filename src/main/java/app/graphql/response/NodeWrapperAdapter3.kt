package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import app.graphql.operations.PhotoNode2 as PhotoNode
import app.graphql.adapter.ProfileAdapter2 as PhotoWrapperAdapter

/**
 * Reads and writes one edge object whose only field is "node"; a missing or null node leaves node
 * as null rather than failing.
 */
object NodeWrapperAdapter3 : a_2<Edge> {

    val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): Edge {
        var node: PhotoNode? = null
        while (true) {
            // O returns the index of the next known name in RESPONSE_NAMES; any other result ends
            // the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> node = c_2.b(c_2.c(PhotoWrapperAdapter, true)).fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }
        return Edge(
            node = node
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: Edge
    ) {
        writer.name("node")
        c_2.b(c_2.c(PhotoWrapperAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.node
        )
    }
}
