/*
 * Converts the data of the photo discover search. Its one key, photos, is buffered and read by
 * PhotoAdapter4, and the data object is built after the key loop ends.
 */
package app.graphql.adapter

import app.graphql.Adapters
import app.graphql.operations.MyPhotosData2
import app.graphql.operations.PhotoDiscoverSearchData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for the data of the operation: the nullable "photos" object, read by PhotoAdapter4.
 */
object PhotoDiscoverSearchQuery_ResponseAdapter : Adapter<PhotoDiscoverSearchData> {
    val RESPONSE_NAMES = listOf("photos")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoDiscoverSearchData {
        var photos: MyPhotosData2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A null or absent photos still yields non-null data, but ApiClient.getPhotos then
                // finds no page in it, and page3 ends that stream with an error.
                0 -> photos = Adapters.nullable(Adapters.obj(PhotoAdapter4, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PhotoDiscoverSearchData(photos)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoDiscoverSearchData) {
        writer.name("photos")
        // Writes the key and then the nullable object. The enclosing data object is opened by the
        // caller.
        Adapters.nullable(Adapters.obj(PhotoAdapter4, true)).toJson(writer, customScalarAdapters, value.photos)
    }
}
