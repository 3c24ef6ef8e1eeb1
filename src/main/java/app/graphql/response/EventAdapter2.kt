package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2

/**
 * Shared parser for feed events; subclasses inherit parseEvent from the companion object.
 */
abstract class EventAdapter2 : a_2<FeedItem> {
  companion object {
    val responseNames: List<String> = listOf(
        "createdAt",
        "eventId",
        "eventType",
        "objectType",
        "objects"
    )

    fun parseEvent(reader: d_2, customScalarAdapters: n_2): FeedItem {
      var _createdAt: String? = null
      var _eventId: String? = null
      var _eventType: String? = null
      var _objectType: String? = null
      var _objects: List<Any?>? = null
      loop@ while (true) {
        // Indexes follow the order of responseNames, so reordering that list changes which
        // variable each field fills.
        when (reader.O(responseNames)) {
          0 -> _createdAt = c_2.f.fromJson(reader, customScalarAdapters)
          1 -> _eventId = c_2.f.fromJson(reader, customScalarAdapters)
          2 -> _eventType = c_2.f.fromJson(reader, customScalarAdapters)
          3 -> _objectType = c_2.f.fromJson(reader, customScalarAdapters)
          // Parses "objects" as a nullable list of nullable FeedItemAdapter values.
          4 -> _objects =
              c_2.b(c_2.a(c_2.b(c_2.c(FeedItemAdapter,
              true)))).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Any field missing from the input ends up null.
      return FeedItem(
          createdAt = _createdAt,
          eventId = _eventId,
          eventType = _eventType,
          objectType = _objectType,
          objects = _objects
      )
    }
  }
}
