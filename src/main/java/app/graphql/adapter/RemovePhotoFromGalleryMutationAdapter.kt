/*
 * Converts the data of the removePhotoFromGallery mutation, whose single required field is read
 * and written by GalleryPhotoAdapter. The object wrapper is unbuffered, so the inner adapter
 * receives the streaming reader directly.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.RemovePhotoFromGalleryData
import app.graphql.operations.RemovePhotoFromGalleryMutation
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RemovePhotoFromGalleryMutationAdapter : Adapter<RemovePhotoFromGalleryData> {
    private val RESPONSE_NAMES = listOf("removePhotoFromGallery")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RemovePhotoFromGalleryData {
        var removePhotoFromGallery: RemovePhotoFromGalleryMutation? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> removePhotoFromGallery =
                    Adapters.obj(GalleryPhotoAdapter).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Throws a NullPointerException if removePhotoFromGallery was missing from the response.
        return RemovePhotoFromGalleryData(removePhotoFromGallery!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RemovePhotoFromGalleryData
    ) {
        writer.name("removePhotoFromGallery")
        // There is no nullable wrapper, so the value is always written as an object through
        // GalleryPhotoAdapter.
        Adapters.obj(GalleryPhotoAdapter).toJson(
            writer,
            customScalarAdapters,
            value.removePhotoFromGallery
        )
    }
}
