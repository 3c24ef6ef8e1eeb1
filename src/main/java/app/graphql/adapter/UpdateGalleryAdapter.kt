/*
 * Maps the updateGallery mutation result to UpdateGalleryData and back through
 * GalleryFieldAdapter. Unlike the optional fields elsewhere in this package, this field is
 * required: there is no nullable wrapper, and the constructor asserts the value with !!.
 */
package app.graphql.adapter

import app.graphql.operations.UpdateGallery
import app.graphql.operations.UpdateGalleryData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UpdateGalleryAdapter : Adapter<UpdateGalleryData> {
    val RESPONSE_NAMES = listOf("updateGallery")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateGalleryData {
        var updateGallery: UpdateGallery? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> updateGallery = Adapters.obj(GalleryFieldAdapter, false).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the response has no updateGallery key, the variable stays null and the !! throws a
        // NullPointerException.
        return UpdateGalleryData(
            updateGallery = updateGallery!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateGalleryData) {
        writer.name("updateGallery")
        Adapters.obj(GalleryFieldAdapter, false).toJson(writer, customScalarAdapters, value.updateGallery)
    }

}
