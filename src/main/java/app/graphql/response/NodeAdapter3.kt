/*
 * Converts an Edge7 to and from JSON; its only field, node, is read and written through
 * ReplyAdapter wrapped by obj and nullable, so a null node passes through both ways.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeAdapter3 : Adapter<Edge7> {
  val responseNames: List<String> = listOf(
      "node"
  )

  /**
   * Loops until selectName gives any index other than 0, keeping the last node read; with no node
   * name, the result's node is null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge7 {
    var _node: CommentNode? = null
    loop@ while (true) {
      when (reader.selectName(responseNames)) {
        0 -> _node =
            Adapters.nullable(Adapters.obj(ReplyAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return Edge7(
        node = _node
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Edge7
  ) {
    writer.name("node")
        Adapters.nullable(Adapters.obj(ReplyAdapter, true))
        .toJson(writer, customScalarAdapters, value.node)
  }
}
