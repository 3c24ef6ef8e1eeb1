/*
 * Converts an Edge4 object whose single node field holds a Node2, which is parsed by
 * NodeWrapperAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Edge4
import app.graphql.operations.Node2

object NodeAdapter3 : Adapter<Edge4> {
  val RESPONSE_NAMES = listOf("node")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge4 {
    var _node: Node2? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // NodeWrapperAdapter reads the node object twice using reader.rewind(), and here it is
        // wrapped with Adapters.obj and the flag true. A missing node key leaves the field null.
        0 -> _node = Adapters.nullable(Adapters.obj(NodeWrapperAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return Edge4(node = _node)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, _value: Edge4) {
    writer.name("node")
    Adapters.nullable(Adapters.obj(NodeWrapperAdapter, true)).toJson(writer, customScalarAdapters, _value.node)
  }
}
