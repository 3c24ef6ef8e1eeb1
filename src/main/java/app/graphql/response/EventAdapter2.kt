package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Shared parser for feed events; subclasses inherit parseEvent from the companion object.
 */
abstract class EventAdapter2 : Adapter<FeedItem> {
  companion object {
    val responseNames: List<String> = listOf(
        "createdAt",
        "eventId",
        "eventType",
        "objectType",
        "objects"
    )

    fun parseEvent(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItem {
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

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeedItem) {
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
