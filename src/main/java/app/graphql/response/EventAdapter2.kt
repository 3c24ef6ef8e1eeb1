/*
 * Reads and writes FeedItem JSON field by field. parseEvent asks selectName for each name's index
 * in responseNames, reads that value with the matching adapter into a local, and stops at any
 * other index, so absent fields stay null. toJson emits the same five names in the same order.
 * Neither method opens or closes the JSON object, so callers must wrap both.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class EventAdapter2 : Adapter<FeedItem> {
  companion object {
    /**
     * Order matters: selectName returns an index into this list, and the when branches in
     * parseEvent map 0 to 4 to these names in exactly this order.
     */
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
        when (reader.selectName(responseNames)) {
          0 -> _createdAt = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _eventId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _eventType = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _objectType = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Each list element is read by FeedItemAdapter through obj; the list itself and every
          // element may be null.
          4 -> _objects =
              Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(FeedItemAdapter,
              true)))).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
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
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.createdAt)
        writer.name("eventId")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.eventId)
        writer.name("eventType")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.eventType)
        writer.name("objectType")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.objectType)
        writer.name("objects")
        // Uses the same adapter chain as the read side, so a null list or null elements are
        // written back as null.
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(FeedItemAdapter, true)))).toJson(writer, customScalarAdapters, value.objects)
    }
  }
}
