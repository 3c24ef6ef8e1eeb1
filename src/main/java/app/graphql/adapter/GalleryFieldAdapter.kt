/*
 * Wraps a single nullable gallery field for UpdateGallery and passes the nested object to
 * GalleryAdapter2 for both reading and writing.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.GalleryFragment
import app.graphql.operations.UpdateGallery
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GalleryFieldAdapter : Adapter<UpdateGallery> {
    val RESPONSE_NAMES = listOf(
        "gallery",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): UpdateGallery {
        var gallery: GalleryFragment? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The true flag is passed with GalleryAdapter2, whose fromJson rewinds the reader.
                // A JSON null or a missing gallery key both give a null gallery.
                0 -> gallery = Adapters.nullable(Adapters.obj(GalleryAdapter2, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UpdateGallery(
            gallery = gallery
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UpdateGallery,
    ) {
        writer.name("gallery")
        // Writes the key and then either null or the nested object, using the same adapter chain
        // as fromJson.
        Adapters.nullable(Adapters.obj(GalleryAdapter2, true)).toJson(writer, customScalarAdapters, value.gallery)
    }
}
