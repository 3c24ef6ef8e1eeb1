package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter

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
      var _objects: List<ObjectCards?>? = null
      loop@ while (true) {
        // Indexes follow the order of responseNames, so reordering that list changes which
        // variable each field fills.
        when (reader.selectName(responseNames)) {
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

    fun toJson(writer: JsonWriter, customScalarAdapters: n_2, value: FeedItem) {
        writer.name("createdAt")
        c_2.f.toJson(writer, customScalarAdapters, value.createdAt)
        writer.name("eventId")
        c_2.f.toJson(writer, customScalarAdapters, value.eventId)
        writer.name("eventType")
        c_2.f.toJson(writer, customScalarAdapters, value.eventType)
        writer.name("objectType")
        c_2.f.toJson(writer, customScalarAdapters, value.objectType)
        writer.name("objects")
        c_2.b(c_2.a(c_2.b(c_2.c(FeedItemAdapter, true)))).toJson(writer, customScalarAdapters, value.objects)
    }
  }
}
