package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object NodeAdapter4 : a_2<Edge8> {
    val RESPONSE_NAMES = listOf(
        "node"
    )

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): Edge8 {
        var node: UserNode3? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Node is read through CardAdapter wrapped by c_2.c with true, then by c_2.b, and
                // this chain must match the one in toJson so written output reads back.
                0 -> node = c_2.b(
                    c_2.c(
                        CardAdapter,
                        true
                    )
                ).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return Edge8(
            node = node
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: Edge8) {
        // Writes "node" whatever its value, with the same wrapped adapter chain as fromJson.
        writer.name("node")
        c_2.b(
            c_2.c(
                CardAdapter,
                true
            )
        ).toJson(writer, customScalarAdapters, value.node)
    }
}
