package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object PhotoEdgeNodeAdapter : a_2<UserEdge> {

    /**
     * Node is null when "node" is absent; the first other key ends the loop.
     */
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): UserEdge {
        var node: UserNode? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Same adapter chain as toJson, with the true flag on TypenamePairAdapter, so
                // reading and writing stay symmetric.
                0 -> node = c_2.b(
                    c_2.c(TypenamePairAdapter, true))
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return UserEdge(
            node)
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: UserEdge) {
        writer.name("node")
        c_2.b(c_2.c(TypenamePairAdapter, true))
            .toJson(writer, customScalarAdapters, value.node)
    }

    val RESPONSE_NAMES = listOf("node")
}
