/*
 * Converts Gallery6, which pairs __typename with a basic-gallery fragment built by
 * GalleryAdapter3.readGallery. The object is parsed in two passes: the first collects __typename,
 * and the second, after the rewind, lets readGallery pick its own fields from the start. When
 * writing, writeGallery appends those fields after __typename.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Gallery6
import app.graphql.response.GalleryAdapter3
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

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

    // Rewinds so that the fragment reader sees the whole object again.
    reader.rewind()

    val galleryBasic = GalleryAdapter3.readGallery(reader, customScalarAdapters)

    // The !! throws a NullPointerException when the first pass found no __typename.
    return Gallery6(
      __typename = typename!!,
      gQLGalleryBasic = galleryBasic
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Gallery6
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    GalleryAdapter3.writeGallery(writer, customScalarAdapters, value.gQLGalleryBasic)
  }
}
