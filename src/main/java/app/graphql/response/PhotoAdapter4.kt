/*
 * Converts a PhotoCover3 to and from JSON through static functions on an abstract adapter class.
 * readPhoto collects five fields in a selectName loop and then builds the object. fromJson and
 * write only forward to readPhoto and writePhoto. writePhoto emits the fields in the same order as
 * RESPONSE_NAMES.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class PhotoAdapter4 : Adapter<PhotoCover3> {
    companion object {
        val RESPONSE_NAMES = listOf("id", "width", "height", "notSafeForWork", "images")
        fun readPhoto(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoCover3 {
            var id: String? = null
            var width: Int? = null
            var height: Int? = null
            var notSafeForWork: Boolean? = null
            var images: List<WebpImage2?>? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> width = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> height = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
                    // An optional flag, so an absent key leaves it null.
                    3 -> notSafeForWork = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    // PhotoSizeAdapter reads each size entry and itself requires webpUrl and size.
                    4 -> images = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PhotoSizeAdapter, writeTypename = false)))).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // id, width and height must all have appeared, or !! throws a NullPointerException.
            // For {"id":"p1","width":800,"height":600} the result has notSafeForWork and images
            // set to null.
            return PhotoCover3(id = id!!, width = width!!, height = height!!, notSafeForWork = notSafeForWork, images = images)
        }

        // The names that ImageWrapperAdapter calls them by.
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoCover3 = readPhoto(reader, customScalarAdapters)
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoCover3) = writePhoto(writer, customScalarAdapters, value)

        /**
         * Writes names and values only, without opening an object, so the caller must have one
         * open.
         */
        fun writePhoto(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoCover3) {
            writer.name("id")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("width")
            Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.width)
            writer.name("height")
            Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.height)
            writer.name("notSafeForWork")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.notSafeForWork)
            writer.name("images")
            Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PhotoSizeAdapter, writeTypename = false)))).toJson(writer, customScalarAdapters, value.images)
        }
    }
}
