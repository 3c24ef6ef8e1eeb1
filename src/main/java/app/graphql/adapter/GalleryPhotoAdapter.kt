/*
 * Converts a RemovePhotoFromGalleryMutation to and from a JSON object with a gallery and a photo,
 * both of which may be null. The gallery goes through GalleryAdapter, the alias imported here for
 * UserFragmentAdapter. The photo goes through TypedPhotoAdapter, which reads __typename and
 * rewinds. Both methods work inside an object the caller opens.
 */
package app.graphql.adapter

import app.graphql.operations.Gallery2
import app.graphql.operations.PhotoBasicData
import app.graphql.operations.RemovePhotoFromGalleryMutation
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapter.UserFragmentAdapter as GalleryAdapter

object GalleryPhotoAdapter : Adapter<RemovePhotoFromGalleryMutation> {
    /**
     * The index that selectName returns picks the branch: 0 for gallery and 1 for photo. The keys
     * may arrive in either order.
     */
    val RESPONSE_NAMES = listOf("gallery", "photo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemovePhotoFromGalleryMutation {
        var gallery: Gallery2? = null
        var photo: PhotoBasicData? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> gallery = Adapters.nullable(Adapters.obj(GalleryAdapter, true)).fromJson(reader, customScalarAdapters)
                1 -> photo = Adapters.nullable(Adapters.obj(TypedPhotoAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Neither field is unwrapped with !!, so an object holding only {"photo": null} yields
        // RemovePhotoFromGalleryMutation(null, null).
        return RemovePhotoFromGalleryMutation(gallery, photo)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemovePhotoFromGalleryMutation) {
        writer.name("gallery")
        Adapters.nullable(Adapters.obj(GalleryAdapter, true)).toJson(writer, customScalarAdapters, value.gallery)
        writer.name("photo")
        // The Adapters.nullable wrapper lets a null photo be written.
        Adapters.nullable(Adapters.obj(TypedPhotoAdapter, true)).toJson(writer, customScalarAdapters, value.photo)
    }
}
