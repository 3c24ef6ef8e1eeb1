package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.Gallery5
import app.graphql.operations.OnGallery2
import expressions.KeyNameMapper
import json.JsonReader
import json.JsonWriter

/**
 * Reads a Gallery5 whose Gallery-only fields are filled only when the runtime type matches.
 */
public object GalleryTypeAdapter : Adapter<Gallery5> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Gallery5 {
    var onGallery: OnGallery2? = null
    var typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing __typename fails here with IllegalStateException, since the fragment check below
    // needs a type name.
    check(typename != null) {
      "__typename was not found"
    }
    if(KeyNameMapper.fragmentMatches(KeyNameMapper.typeSet("Gallery"),
        customScalarAdapters.resolver.schema(),typename,
        customScalarAdapters.resolver)) {
      // This skipValue comes before the Gallery fields are read and must stay in that order.
      reader.skipValue()
      onGallery = PhotosAdapter3.readPhotos(reader, customScalarAdapters)
    }


    return Gallery5(
      typename = typename!!,
      onGallery = onGallery
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Gallery5
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // When onGallery is null, the photos field is left out of the output entirely.
    value.onGallery?.let { PhotosAdapter3.writePhotos(writer, customScalarAdapters, it) }
  }
}
