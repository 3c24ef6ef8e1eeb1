/*
 * Reads and writes a MoodGallery2, which holds a __typename plus two fragments parsed from one
 * JSON object. Reading picks up __typename first, then rewinds so each fragment reader parses the
 * whole object. Writing adds all fields into an object that the caller has already begun.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal abstract class CompositeFragmentAdapter : Adapter<MoodGallery2> {
  companion object {
    /**
     * Only __typename is matched here, so every other field is left for the fragment readers.
     */
    internal val RESPONSE_NAMES: List<String> = listOf("__typename")

    internal fun readCompositeFragment(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MoodGallery2 {
      var __typename: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 ->
              __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each fragment reads the same object again from its start
      reader.rewind()
      val moodGalleryCard = PhotoDetailsAdapter3.readPhotoDetails(reader, customScalarAdapters)
      reader.rewind()
      val moodGalleryExtended = PublishedAlbumAdapter.readPublishedAlbum(reader, customScalarAdapters)
      // If the object had no __typename field, __typename!! throws a NullPointerException.
      return MoodGallery2(
        typename = __typename!!,
        moodGalleryCard = moodGalleryCard,
        moodGalleryExtended = moodGalleryExtended
      )
    }

    fun writeCompositeFragment(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MoodGallery2) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        PhotoDetailsAdapter3.writePhotoDetails(writer, customScalarAdapters, value.moodGalleryCard)
        PublishedAlbumAdapter.write(writer, customScalarAdapters, value.moodGalleryExtended)
    }
  }
}
