package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object PhotoEdgeNodeAdapter : a_2<UserEdge> {

    /**
     * Node is null when "node" is absent; the first other key ends the loop.
     */
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): UserEdge {
        var node: UserNode? = null
        loop@ while (true) {
            when (reader.O(RESPONSE_NAMES)) {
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
        writer.a0("node")
        c_2.b(c_2.c(TypenamePairAdapter, true))
            .toJson(writer, customScalarAdapters, value.node)
    }

    val RESPONSE_NAMES = listOf("node")
}
