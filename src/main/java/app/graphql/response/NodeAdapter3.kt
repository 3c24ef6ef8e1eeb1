package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Maps an edge to its optional "node", parsed through ReplyAdapter.
 */
object NodeAdapter3 : a_2<Edge7> {
  val responseNames: List<String> = listOf(
      "node"
  )

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): Edge7 {
    var _node: CommentNode? = null
    loop@ while (true) {
      // Index 0 is "node"; any other result stops reading.
      when (reader.selectName(responseNames)) {
        0 -> _node =
            c_2.b(c_2.c(ReplyAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // The node stays null when the field is absent.
    return Edge7(
        node = _node
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: Edge7
  ) {
    // Writes "node" followed by the value, or null.
    writer.name("node")
        c_2.b(c_2.c(ReplyAdapter, true))
        .toJson(writer, customScalarAdapters, value.node)
  }
}
