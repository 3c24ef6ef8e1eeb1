package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeAdapter4 : Adapter<Edge8> {
    val RESPONSE_NAMES = listOf(
        "node"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge8 {
        var node: UserNode3? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Node is read through CardAdapter wrapped by Adapters.obj with true, then by Adapters.nullable, and
                // this chain must match the one in toJson so written output reads back.
                0 -> node = Adapters.nullable(
                    Adapters.obj(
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

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Edge8) {
        // Writes "node" whatever its value, with the same wrapped adapter chain as fromJson.
        writer.name("node")
        Adapters.nullable(
            Adapters.obj(
                CardAdapter,
                true
            )
        ).toJson(writer, customScalarAdapters, value.node)
    }
}
