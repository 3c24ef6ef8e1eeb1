package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.PhotoData
import app.graphql.response.PhotoDetailsAdapter2
import json.JsonReader
import json.JsonWriter

/**
 * Reads __typename and then the photo details stored in the same JSON object.
 */
object TypedObjectWithMetaAdapter : Adapter<PhotoData> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoData {
    var _typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The loop only recognizes __typename; anything else ends the loop.
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    reader.skipValue()
    val photo = PhotoDetailsAdapter2.parse(reader = reader,
        customScalarAdapters = customScalarAdapters)
    // Throws NullPointerException when the object had no __typename.
    return PhotoData(
      typename = _typename!!,
      photo = photo
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PhotoData
  ) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // Photo details are written after __typename into the same open object.
    PhotoDetailsAdapter2.write(writer = writer, customScalarAdapters = customScalarAdapters,
        value = value.photo)
  }
}
