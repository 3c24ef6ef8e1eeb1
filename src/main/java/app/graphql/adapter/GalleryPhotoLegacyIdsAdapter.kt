/*
 * Maps an object holding a list of gallery ids and one photo id to GalleryIdsOfPhoto and back;
 * both fields are required and non-null.
 */
package app.graphql.adapter

import app.graphql.operations.GalleryIdsOfPhoto
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.list

object GalleryPhotoLegacyIdsAdapter : Adapter<GalleryIdsOfPhoto> {
    /**
     * selectName returns 0 for the list under gallerylegacyIds and 1 for photoLegacyId.
     */
    val RESPONSE_NAMES = listOf("gallerylegacyIds", "photoLegacyId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleryIdsOfPhoto {
        var photoLegacyIds: List<String>? = null
        var photoLegacyId: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // list(StringAdapter) reads a JSON array of non-null strings; for example,
                // ["a","b"] becomes a two-item list.
                0 -> photoLegacyIds = list(StringAdapter).fromJson(reader, customScalarAdapters)
                1 -> photoLegacyId = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If either field is missing, !! throws NullPointerException; an empty array is accepted
        // and gives an empty list.
        return GalleryIdsOfPhoto(
            galleryLegacyIds = photoLegacyIds!!,
            photoLegacyId = photoLegacyId!!
        )
    }

    /**
     * Writes the list under the same wire name that fromJson matches, then the photo id.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GalleryIdsOfPhoto) {
        writer.name("gallerylegacyIds")
        list(StringAdapter).toJson(writer, customScalarAdapters, value.galleryLegacyIds)
        writer.name("photoLegacyId")
        StringAdapter.toJson(writer, customScalarAdapters, value.photoLegacyId)
    }
}
