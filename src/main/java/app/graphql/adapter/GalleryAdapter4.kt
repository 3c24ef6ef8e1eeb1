package app.graphql.adapter

import app.graphql.operations.GalleryBasicFragment
import app.graphql.operations.GalleryData2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * GraphQL Adapter for [GalleryData2]
 */
object GalleryAdapter4 : a_2<GalleryData2> {
    /**
     * "gallery" is read into the field gQLGalleryBasic, so the JSON key and the property name
     * differ.
     */
    val RESPONSE_NAMES = listOf("gallery")

    /**
     * A null result from the inner adapter, or an absent key, both leave gQLGalleryBasic null.
     */
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): GalleryData2 {
        var gQLGalleryBasic: GalleryBasicFragment? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> gQLGalleryBasic = c_2.b(c_2.c(GalleryItemAdapter, true))
                    .fromJson(reader, customScalarAdapters)
                else -> return GalleryData2(gallery = gQLGalleryBasic)
            }
        }
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: GalleryData2) {
        writer.name("gallery")
        // Same wrapped GalleryItemAdapter as fromJson, keeping read and write symmetric.
        c_2.b(c_2.c(GalleryItemAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.gallery
        )
    }
}
