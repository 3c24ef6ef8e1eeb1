/*
 * Companion functions read and write OnGallery2, the Gallery-only part of an object, which
 * consists of an optional photos field delegated to TypenameFragmentAdapter2. GalleryTypeAdapter
 * calls readPhotos after rewinding, so readPhotos scans the object from its start and picks out
 * only photos.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.OnGallery2
import app.graphql.operations.Photos4
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public sealed interface PhotosAdapter3 : Adapter<OnGallery2> {
  public companion object {
    public val RESPONSE_NAMES: List<String> = listOf("photos")

    public fun readPhotos(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnGallery2 {
      var galleryPhotoList: Photos4? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> galleryPhotoList =
              Adapters.nullable(Adapters.obj(TypenameFragmentAdapter2, true)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // photos may be null: if the key was absent, the variable keeps its initial null.
      return OnGallery2(
        photos = galleryPhotoList
      )
    }

    public fun writePhotos(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: OnGallery2
    ) {
      writer.name("photos")
      Adapters.nullable(Adapters.obj(TypenameFragmentAdapter2, true)).toJson(writer,
          customScalarAdapters, value.photos)
    }
  }
}
