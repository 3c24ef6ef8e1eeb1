/*
 * Decodes an object into a WrappedNode in two passes. The first pass reads __typename, then the
 * reader is rewound so ConnectionAdapter6.readConnection parses the same object into node. toJson
 * writes __typename and then lets writeConnection add its keys to the same open object, so the two
 * parts always appear together.
 */
package app.graphql.adapter

import app.graphql.operations.WrappedNode
import app.graphql.response.ConnectionAdapter6
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object WrappedNodeAdapter : Adapter<WrappedNode> {
  val RESPONSE_NAMES = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WrappedNode {
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Read the fragment fields from the same object again
    reader.rewind()
    // Thanks to the rewind, readConnection sees every key of the object, including any already
    // consumed by the loop above.
    val node = ConnectionAdapter6.readConnection(reader, customScalarAdapters)

    // __typename!! throws if no __typename key was found, after node has already been parsed.
    return WrappedNode(
      __typename = __typename!!,
      node = node
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: WrappedNode
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // No name is written before this call, so the connection's keys go straight into the current
    // object.
    ConnectionAdapter6.writeConnection(writer, customScalarAdapters, value.node)
  }
}
