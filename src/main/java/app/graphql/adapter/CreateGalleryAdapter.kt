/*
 * Reads and writes CreateGalleryData, whose only field, "createGallery", is handed to
 * GalleryAdapter through obj with false. The loop runs until selectName returns -1, meaning no
 * listed name remains in the current object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.CreateGallery
import app.graphql.operations.CreateGalleryData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.nullable
import app.graphql.Adapters.obj

object CreateGalleryAdapter: Adapter<CreateGalleryData> {
    val responseNames = listOf<String>(
        "createGallery"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateGalleryData {
        var createGallery: CreateGallery? = null

        while (true) {
            when(reader.selectName(responseNames)) {
                0 -> createGallery = obj(GalleryAdapter, false).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A response with no "createGallery" field leaves the variable null, and the !! then
        // throws NullPointerException instead of building CreateGalleryData.
        return CreateGalleryData(
           createGallery = createGallery!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateGalleryData) {
        writer.name("createGallery")
        obj(GalleryAdapter, false).toJson(writer, customScalarAdapters, value.createGallery)
    }

}
