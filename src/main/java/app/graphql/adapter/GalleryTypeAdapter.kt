/*
 * Reads and writes Gallery5, an object with a __typename and an optional Gallery-specific part.
 * The typename is read first and decides whether that part is parsed at all: only on a match is
 * the reader rewound and handed to PhotosAdapter3.readPhotos. Writing emits the photos field only
 * when onGallery is present.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Gallery5
import app.graphql.operations.OnGallery2
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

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

    // Fails with an IllegalStateException carrying this message when no __typename was read, so
    // the type test below never receives null.
    check(typename != null) {
      "__typename was not found"
    }
    // For example, a typename of "Gallery" passes and the photos are read, while any other
    // typename leaves onGallery null.
    if(possibleTypes("Gallery").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
      // Rewinds so that the fragment reader sees the whole object again.
      reader.rewind()
      onGallery = PhotosAdapter3.readPhotos(reader, customScalarAdapters)
    }


    return Gallery5(
      __typename = typename!!,
      onGallery = onGallery
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Gallery5
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    value.onGallery?.let { PhotosAdapter3.writePhotos(writer, customScalarAdapters, it) }
  }
}
