/*
 * Converts one paging edge, a cursor plus an optional node, between JSON and Edge6. fromJson
 * collects both fields in any order and returns once the object has no more listed names. The node
 * object is parsed and written by NotificationAdapter, inside a nullable wrapper on both sides.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Edge6
import app.graphql.operations.Node4
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CursorNodeAdapter : Adapter<Edge6> {
    /**
     * Index 0 is cursor and index 1 is node, matching the branches in fromJson.
     */
    val RESPONSE_NAMES = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge6 {
        var cursor: String? = null
        var node: Node4? = null
        while (true) {
            // A missing cursor or node stays null rather than causing a failure, so an edge
            // lacking either field is still returned.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> cursor = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
                1 -> {
                    node = Adapters.nullable(
                        Adapters.obj(
                            NotificationAdapter,
                            false
                        )
                    ).fromJson(reader, customScalarAdapters) as Node4?
                }
                else -> {
                    return Edge6(
                        cursor = cursor,
                        node = node
                    )
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Edge6) {
        writer.name("cursor")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.cursor)
        writer.name("node")
        Adapters.nullable(
            Adapters.obj(
                NotificationAdapter,
                false
            )
        ).toJson(writer, customScalarAdapters, value.node)
    }
}
