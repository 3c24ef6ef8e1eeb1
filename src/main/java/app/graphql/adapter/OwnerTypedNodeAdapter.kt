/*
 * Converts PhotosData, which combines __typename with a fragment read by PageInfoEdgesAdapter2.
 * fromJson reads __typename, rewinds the reader, and lets readPageInfoEdges read the same object
 * again. toJson writes __typename and then lets writePageInfoEdges add its fields to the same
 * object.
 */
package app.graphql.adapter

import app.graphql.operations.PhotosData
import app.graphql.response.PageInfoEdgesAdapter2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object OwnerTypedNodeAdapter : Adapter<PhotosData> {
  val RESPONSE_NAMES: List<String> = "__typename".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotosData {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // StringAdapter is used rather than the nullable form, so __typename is expected to be a
        // string.
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Back to the start of the object so the fragment reads its own fields.
    reader.rewind()
    // The fragment helper reads the object again from its first name, so this call must come after
    // the rewind and not before it.
    val galleryPhotoList = PageInfoEdgesAdapter2.readPageInfoEdges(reader, customScalarAdapters)
    // __typename is required: if it never appeared, !! throws NullPointerException after the
    // fragment has already been read.
    return PhotosData(
      __typename = typename!!,
      gQLGalleryPhotoList = galleryPhotoList,
      )
  }

  /**
   * No object braces are written here. The caller owns them, and the fragment's fields land in the
   * same object right after __typename.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      PhotosData) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    val data = value.gQLGalleryPhotoList
    PageInfoEdgesAdapter2.writePageInfoEdges(writer, customScalarAdapters, data)

  }
}
