/*
 * Converts Edge8, which carries a cursor string and a node object handled by PhotoAdapter5. Both
 * fields may be absent or null, so building the result never throws for a missing name.
 */
package app.graphql.adapter

import app.graphql.operations.Edge8
import app.graphql.operations.PhotoNode3
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object EdgeAdapter : Adapter<Edge8> {
  val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Edge8 {
    var cursor: String? = null
    var node: PhotoNode3? = null
    while (true) {
      // selectName returns the position in RESPONSE_NAMES, so JSON order does not matter. For
      // example, {"node":{...},"cursor":"a"} gives 1 and then 0, and the next call gives a value
      // that ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> cursor = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> node = Adapters.nullable(Adapters.obj(PhotoAdapter5,
            false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A name that never appeared leaves its variable null, and the object is still built.
    return Edge8(
      cursor = cursor,
      node = node,
      )
  }

  /**
   * The writer always emits cursor first and then node, even when they are null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      Edge8) {
    writer.name("cursor")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.cursor)
    writer.name("node")
    Adapters.nullable(Adapters.obj(PhotoAdapter5, false)).toJson(writer, customScalarAdapters,
        value.node)

  }
}
