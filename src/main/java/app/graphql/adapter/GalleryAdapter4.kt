package app.graphql.adapter

import app.graphql.operations.GalleryBasicFragment
import app.graphql.operations.GalleryData2
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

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
            when (reader.O(RESPONSE_NAMES)) {
                0 -> gQLGalleryBasic = c_2.b(c_2.c(GalleryItemAdapter, true))
                    .fromJson(reader, customScalarAdapters)
                else -> return GalleryData2(gQLGalleryBasic = gQLGalleryBasic)
            }
        }
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: GalleryData2) {
        writer.a0("gallery")
        // Same wrapped GalleryItemAdapter as fromJson, keeping read and write symmetric.
        c_2.b(c_2.c(GalleryItemAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.gQLGalleryBasic
        )
    }
}
