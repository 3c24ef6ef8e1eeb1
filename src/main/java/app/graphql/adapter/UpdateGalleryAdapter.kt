package app.graphql.adapter

import app.graphql.operations.UpdateGallery
import app.graphql.operations.UpdateGalleryData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Maps the updateGallery mutation result, which is required here.
 */
object UpdateGalleryAdapter : a_2<UpdateGalleryData> {
    val RESPONSE_NAMES = listOf("updateGallery")
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): UpdateGalleryData {
        var updateGallery: UpdateGallery? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // No nullable wrapper is applied, unlike sibling adapters.
                0 -> updateGallery = c_2.c(GalleryFieldAdapter, false).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UpdateGalleryData(
            updateGallery = updateGallery!!
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: UpdateGalleryData) {
        writer.name("updateGallery")
        c_2.c(GalleryFieldAdapter, false).toJson(writer, customScalarAdapters, value.updateGallery)
    }

}
