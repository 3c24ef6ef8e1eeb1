/*
 * Converts a Pulse to and from JSON. Reading scans the current object for __typename, then rewinds
 * the reader so LevelAdapter.read can parse the same object again for the nested part. Writing
 * emits __typename and then lets LevelAdapter.write add the remaining fields into the same object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ChallengeProgressAdapter : Adapter<Pulse> {
  val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Pulse {
    var `__typename`: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Going back to the start of the object is needed because the loop above has already consumed
    // fields that LevelAdapter still has to read.
    reader.rewind()
    val photoPulse = LevelAdapter.read(reader, customScalarAdapters)
    // The !! throws a NullPointerException if the object held no __typename.
    return Pulse(
        __typename = `__typename`!!,
        gQLPhotoPulse = photoPulse
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Pulse
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    LevelAdapter.write(writer, customScalarAdapters, value.gQLPhotoPulse)
  }
}
