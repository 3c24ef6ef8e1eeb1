/*
 * Maps a JSON object with a single gallery field to GalleryData4, using GalleryTypeAdapter for the
 * gallery object and allowing it to be null. fromJson and toJson build the same nullable object
 * adapter, so a value written here reads back in the same shape.
 */
package app.graphql.adapter

import app.graphql.operations.Gallery5
import app.graphql.operations.GalleryData4
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GalleryFieldAdapter2 : Adapter<GalleryData4> {
    val RESPONSE_NAMES = listOf("gallery")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleryData4 {
        var gallery: Gallery5? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The Adapters.nullable wrapper lets gallery be null; the result keeps that null rather than
                // throwing.
                0 -> gallery = Adapters.nullable(Adapters.obj(GalleryTypeAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing gallery key also leaves gallery null, so the result is the same as for an
        // explicit null.
        return GalleryData4(gallery = gallery)
    }

    /**
     * Writes only the gallery entry, inside an object the caller has already opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GalleryData4) {
        writer.name("gallery")
        Adapters.nullable(Adapters.obj(GalleryTypeAdapter, true))
            .toJson(writer, customScalarAdapters, value.gallery)
    }
}
