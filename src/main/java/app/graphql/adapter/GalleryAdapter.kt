/*
 * Converts the object under "createGallery" into a CreateGallery holding an optional gallery read
 * by ObjectLegacyIdAdapter. CreateGalleryAdapter uses this adapter without a nullable wrapper, so
 * the outer object must exist, while the inner "gallery" may be null.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.CreateGallery
import app.graphql.operations.GalleryLegacyId
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.obj
import com.apollographql.apollo3.api.nullable

object GalleryAdapter: Adapter<CreateGallery> {
    val responseNames = listOf<String>(
        "gallery"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateGallery {
        var gallery: GalleryLegacyId? = null

        // selectName skips names other than "gallery", so extra fields in the response do not
        // break parsing.
        while (true) {
            when(reader.selectName(responseNames)) {
                0 -> gallery = obj(ObjectLegacyIdAdapter, false).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return CreateGallery(
           gallery = gallery
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateGallery) {
        writer.name("gallery")
        obj(ObjectLegacyIdAdapter, false).nullable().toJson(writer, customScalarAdapters, value.gallery)
    }

}
