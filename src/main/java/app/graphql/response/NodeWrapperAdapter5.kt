package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * A single-field edge; node may be null.
 */
object NodeWrapperAdapter5 : a_2<Edge4> {
  val responseNames: List<String> = listOf("node")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): Edge4 {
    var node: MoodGalleryNode? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        // node is nullable and parsed as an object through TypenameAdapter4.
        0 -> node = c_2.b(c_2.c(TypenameAdapter4, true)).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    return Edge4(
      node = node
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: Edge4
  ) {
    writer.name("node")
    // Writes node through the same nullable adapter, so null is written as well.
    c_2.b(c_2.c(TypenameAdapter4, true)).toJson(writer, customScalarAdapters,
        value.node)
  }
}
