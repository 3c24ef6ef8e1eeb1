/*
 * Reads and writes an Edge4 whose only key is "node". That nested object is always delegated, in
 * both directions, to TypenameAdapter4 wrapped by Adapters.obj and Adapters.nullable.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeWrapperAdapter5 : Adapter<Edge4> {
  val responseNames: List<String> = listOf("node")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge4 {
    // node stays null when "node" is missing from the input; toJson still writes the "node" name
    // regardless.
    var node: MoodGalleryNode? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> node = Adapters.nullable(Adapters.obj(TypenameAdapter4, true)).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    return Edge4(
      node = node
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Edge4
  ) {
    writer.name("node")
    Adapters.nullable(Adapters.obj(TypenameAdapter4, true)).toJson(writer, customScalarAdapters,
        value.node)
  }
}
