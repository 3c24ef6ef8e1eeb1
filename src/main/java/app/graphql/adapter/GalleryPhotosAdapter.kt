/*
 * Converts AddPhotosToGalleryData to and from a JSON object with two fields. The gallery may be
 * null and is read by GalleryStatsAdapter, the alias imported for StatsFragmentAdapter. The photos
 * field is a list that may be null, whose entries may also be null, and each entry is read by
 * TypenamedNodeAdapter. Keys are matched in any order on reading and written as gallery, then
 * photos.
 */
package app.graphql.adapter

import app.graphql.operations.AddPhotosToGalleryData
import app.graphql.operations.Gallery6
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoBasicRef
import app.graphql.adapter.StatsFragmentAdapter as GalleryStatsAdapter

object GalleryPhotosAdapter : Adapter<AddPhotosToGalleryData> {
    val RESPONSE_NAMES = listOf("gallery", "photos")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddPhotosToGalleryData {
        var gallery: Gallery6? = null
        var photos: List<PhotoBasicRef?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> gallery = Adapters.nullable(Adapters.obj(GalleryStatsAdapter, true)).fromJson(reader, customScalarAdapters)
                // The nullability is layered: the whole photos value may be null, and each entry
                // inside the list may be null. So [{...}, null] keeps its null second element
                // instead of dropping it or failing.
                1 -> photos = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(TypenamedNodeAdapter, true)))).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // No field is unwrapped with !!, so absent keys give null members instead of an exception.
        return AddPhotosToGalleryData(gallery = gallery, photos = photos)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddPhotosToGalleryData) {
        writer.name("gallery")
        Adapters.nullable(Adapters.obj(GalleryStatsAdapter, true)).toJson(writer, customScalarAdapters, value.gallery)
        writer.name("photos")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(TypenamedNodeAdapter, true)))).toJson(writer, customScalarAdapters, value.photos)
    }
}
