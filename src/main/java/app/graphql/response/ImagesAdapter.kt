/*
 * Reads and writes the images list of AvatarImages, and UrlAdapter2 converts each entry.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ImagesAdapter : Adapter<AvatarImages> {
  public val RESPONSE_NAMES: List<String> = listOf("images")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvatarImages {
    var _images: List<Image?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The outer nullable wrapper accepts a null list and the inner one accepts null entries,
        // so neither case fails parsing.
        0 -> _images = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(UrlAdapter2, false)))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If the images name never appears, _images stays null, which gives AvatarImages(null).
    return AvatarImages(
        _images
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AvatarImages) {
    // This method opens no object of its own, so the caller must call beginObject and endObject
    // around it.
    writer.name("images")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(UrlAdapter2, false)))).toJson(writer, customScalarAdapters, value.images)
  }}
