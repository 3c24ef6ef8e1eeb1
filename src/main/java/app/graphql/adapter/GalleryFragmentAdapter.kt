/*
 * Reads a Gallery3 in two passes over the same JSON object. The first pass collects "__typename";
 * then the reader is rewound and GalleryAdapter3.readGallery parses the GalleryBasic fields from
 * the start of that object. toJson mirrors this by writing "__typename" and then having
 * GalleryAdapter3.writeGallery add the remaining fields to the same object.
 */
package app.graphql.adapter

import app.graphql.operations.Gallery3
import app.graphql.response.GalleryAdapter3
import app.graphql.response.GalleryBasic
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GalleryFragmentAdapter : Adapter<Gallery3> {
  val RESPONSE_NAMES = listOf("__typename")

  /**
   * The reader must support rewind; GalleryQueryAdapter calls this adapter through obj with the
   * flag set to true.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Gallery3 {
    var _typename: String? = null
    var _galleryBasic:GalleryBasic? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so the fragment adapter reads the same object again
    reader.rewind()
    _galleryBasic = GalleryAdapter3.readGallery(reader, customScalarAdapters)


    // Both parts are required: a missing __typename or gallery result makes its !! throw
    // NullPointerException.
    return Gallery3(
      __typename = _typename!!,
      _galleryBasic!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Gallery3) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    val fields = GalleryAdapter3.RESPONSE_NAMES
    GalleryAdapter3.writeGallery(writer, customScalarAdapters, value.gQLGalleryBasic)
  }
}
