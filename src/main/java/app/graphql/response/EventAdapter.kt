/*
 * Reads and writes a Node2 made of a typename and a feed item. fromJson picks out __typename,
 * rewinds to the start of the object and passes the whole object to EventAdapter2.parseEvent.
 * toJson writes __typename, then lets EventAdapter2.toJson add the feed item's fields to the same
 * object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EventAdapter : Adapter<Node2> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node2 {
    var typename: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    reader.rewind()
    val feedItem =  EventAdapter2.parseEvent(reader, customScalarAdapters)
    // Throws when __typename is missing, because typename is asserted non-null.
    return Node2(
      __typename = typename!!,
      gQLFeedItem = feedItem
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node2) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    EventAdapter2.toJson(writer, customScalarAdapters, value.gQLFeedItem)
  }
}
