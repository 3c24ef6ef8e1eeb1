/*
 * Converts a ResizedImage. fromJson reads __typename, then rewinds and passes the same object to
 * ImageSizeAdapter.read to get the resized image. toJson writes __typename, size and url side by
 * side in one object, which matches that flat layout.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ImageNodeAdapter : Adapter<ResizedImage> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResizedImage {
    var __typename: String? = null
    // The loop breaks as soon as selectName gives anything but 0. A missing __typename leaves the
    // variable null, and the !! below then throws.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // the fragment's fields are read from the same object
    reader.rewind()
    val imageNodes_resizeImage = ImageSizeAdapter.read(reader, customScalarAdapters)
    return ResizedImage(__typename!!, imageNodes_resizeImage)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResizedImage) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    val resizeImageResponseNames = ImageSizeAdapter.RESPONSE_NAMES
    val resizeImage = value.resizeImage
    // size is written with IntAdapter and url with StringAdapter, and neither is wrapped as
    // nullable.
    writer.name("size")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, resizeImage.size)
    writer.name("url")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, resizeImage.url)
  }}
