package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import y1.JsonReader
import y1.JsonWriter

object EventAdapter : Adapter<Node2> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node2 {
    var typename: String? = null
    while(true) {
      // Reads __typename only; the first other key breaks out and hands the object to the event
      // parser.
      when (reader.O(RESPONSE_NAMES)) {
        0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinds to the object's start so parseEvent can read every field, including ones skipped
    // above.
    reader.g()
    val feedItem =  EventAdapter2.parseEvent(reader, customScalarAdapters)
    return Node2(
      typename = typename!!,
      feedItem = feedItem
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node2) {
    writer.a0("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // The event fields follow __typename inside the same object.
    EventAdapter2.toJson(writer, customScalarAdapters, value.feedItem)
  }
}
