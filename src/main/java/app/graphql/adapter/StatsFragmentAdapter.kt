package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.Gallery6
import app.graphql.response.GalleryAdapter3
import json.JsonReader
import json.JsonWriter

/**
 * Reads __typename, then the basic gallery fragment, with no type check.
 */
public data object StatsFragmentAdapter : Adapter<Gallery6> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Gallery6 {
    var typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // This skipValue must run before GalleryAdapter3.readGallery, and the order must be kept.
    reader.skipValue()

    val galleryBasic = GalleryAdapter3.readGallery(reader, customScalarAdapters)

    // A missing __typename throws NullPointerException through the !!.
    return Gallery6(
      typename = typename!!,
      galleryBasic = galleryBasic
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Gallery6
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    GalleryAdapter3.writeGallery(writer, customScalarAdapters, value.galleryBasic)
  }
}
