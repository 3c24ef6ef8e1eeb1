/*
 * Converts GalleryData2 for a response with one "gallery" key and passes that key's value to
 * GalleryItemAdapter, which checks __typename before reading any gallery fields. The local is
 * named after the fragment type it holds and ends up in the gallery field.
 */
package app.graphql.adapter

import app.graphql.operations.GalleryBasicFragment
import app.graphql.operations.GalleryData2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [GalleryData2]
 */
object GalleryAdapter4 : Adapter<GalleryData2> {
    val RESPONSE_NAMES = listOf("gallery")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleryData2 {
        var gQLGalleryBasic: GalleryBasicFragment? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> gQLGalleryBasic = Adapters.nullable(Adapters.obj(GalleryItemAdapter, true))
                    .fromJson(reader, customScalarAdapters)
                else -> return GalleryData2(gallery = gQLGalleryBasic)
            }
        }
    }

    /**
     * Always names "gallery" and leaves a null value to the nullable wrapper, mirroring the
     * wrapping in fromJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GalleryData2) {
        writer.name("gallery")
        Adapters.nullable(Adapters.obj(GalleryItemAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.gallery
        )
    }
}
