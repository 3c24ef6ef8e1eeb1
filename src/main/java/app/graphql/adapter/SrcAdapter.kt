/*
 * Companion functions read and write NotificationIcon, an object with a single required src
 * string, for callers that use them directly rather than through an adapter instance.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.NotificationIcon
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public sealed interface SrcAdapter : Adapter<NotificationIcon> {
  public companion object {
    public val RESPONSE_NAMES: List<String> = listOf("src")

    public fun readSrc(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        NotificationIcon {
      var source: String? = null

      // selectName matches only src; other keys are skipped, and -1 at the end of the object ends
      // the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> source = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without src makes the !! throw a NullPointerException.
      return NotificationIcon(
        src = source!!
      )
    }

    public fun writeSrc(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: NotificationIcon
    ) {
      writer.name("src")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.source)
    }
  }
}
