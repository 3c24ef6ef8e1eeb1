/*
 * Reads and writes the myGalleryIdsOfPhoto query's data root. That root is a nullable list whose
 * nullable elements are parsed by GalleryPhotoLegacyIdsAdapter, wrapped by obj with the flag
 * false.
 */
package app.graphql.adapter

import app.graphql.operations.GalleryIdsOfPhoto
import app.graphql.operations.MyGalleryIdsOfPhotoData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.list
import app.graphql.Adapters.nullable
import app.graphql.Adapters.obj

object MyGalleryIdsOfPhotoQueryAdapter : Adapter<MyGalleryIdsOfPhotoData> {
    val RESPONSE_NAMES = listOf("myGalleryIdsOfPhoto")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyGalleryIdsOfPhotoData {
        var myGalleryIdsOfPhoto: List<GalleryIdsOfPhoto?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The nesting allows null for the whole field and null for each item; for example,
                // [null, {...}] yields a two-item list whose first item is null.
                0 -> myGalleryIdsOfPhoto = nullable(list(nullable(obj(GalleryPhotoLegacyIdsAdapter, false)))).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing field leaves the list null rather than empty.
        return MyGalleryIdsOfPhotoData(
            myGalleryIdsOfPhoto = myGalleryIdsOfPhoto
        )
    }

    /**
     * Writes through the same nesting as fromJson, so a null list is written as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MyGalleryIdsOfPhotoData) {
        writer.name("myGalleryIdsOfPhoto")
        nullable(list(nullable(obj(GalleryPhotoLegacyIdsAdapter, false)))).toJson(writer, customScalarAdapters, value.myGalleryIdsOfPhoto)
    }
}
