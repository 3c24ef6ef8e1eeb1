/*
 * Reads and writes FeatureGalleryData, whose single "featureGallery" field is delegated to
 * CodeDataAdapter. The nullable wrapper maps a JSON null to a null featureGallery and writes a
 * null value back as JSON null, so the parsed data may hold no gallery.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.FeatureGallery
import app.graphql.operations.FeatureGalleryData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.obj
import com.apollographql.apollo3.api.nullable

object FeatureGalleryQueryAdapter: Adapter<FeatureGalleryData> {
    val responseNames = listOf<String>(
        "featureGallery"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeatureGalleryData {
        var featureGallery: FeatureGallery? = null

        // A response without "featureGallery" also yields null, because the variable starts null
        // and selectName returns -1 at the end of the object.
        while (true) {
            when(reader.selectName(responseNames)) {
                0 -> featureGallery = obj(CodeDataAdapter, false).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return FeatureGalleryData(
           featureGallery = featureGallery
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeatureGalleryData) {
        writer.name("featureGallery")
        obj(CodeDataAdapter, false).nullable().toJson(writer, customScalarAdapters, value.featureGallery)
    }

}
