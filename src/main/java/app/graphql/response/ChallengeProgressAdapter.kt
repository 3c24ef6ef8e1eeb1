package app.graphql.response

import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import app.graphql.StringAdapter
import json.JsonReader
import json.JsonWriter

/**
 * Parses a Pulse by reading __typename, then rereading the object for its pulse fields.
 */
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

    // Without this rewind the pulse reader would start after the keys already consumed.
    reader.g()
    val photoPulse = LevelAdapter.read(reader, customScalarAdapters)
    return Pulse(
        typename = `__typename`!!,
        photoPulse = photoPulse
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Pulse
  ) {
    writer.a0("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    LevelAdapter.write(writer, customScalarAdapters, value.photoPulse)
  }
}
