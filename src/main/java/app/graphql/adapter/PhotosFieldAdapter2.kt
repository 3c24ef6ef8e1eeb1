/*
 * Provides helpers that read and write the photos field of the OnGallery part on an object the
 * caller has already entered. GalleryAdapter6 calls them after rewinding. Each photos value is
 * nullable and goes through a buffered PhotoItemAdapter, which rewinds internally.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.GalleryPhotos
import app.graphql.operations.OnGallery
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

interface PhotosFieldAdapter2 : Adapter<Any> {
    companion object {
        private val PHOTOS_RESPONSE_NAMES = listOf("photos")
        /**
         * Stops at the first name other than "photos" or at the end of the object. A missing key
         * gives an OnGallery with null photos.
         */
        fun readPhotos(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnGallery {
            var photos: GalleryPhotos? = null
            loop@ while (true) {
                when (reader.selectName(PHOTOS_RESPONSE_NAMES)) {
                    0 -> photos = Adapters.nullable(Adapters.obj(PhotoItemAdapter, true)).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return OnGallery(
                photos
            )
        }

        fun writePhotos(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnGallery) {
            writer.name("photos")
            // Writes only the photos field, after any __typename the caller has already written.
            Adapters.nullable(Adapters.obj(PhotoItemAdapter, true)).toJson(writer, customScalarAdapters, value.photos)
        }
    }
}
