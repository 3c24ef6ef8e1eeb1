/*
 * Reads and writes GalleriesData, whose one key "galleries" is an optional object. That object is
 * handled by GalleryConnectionAdapter wrapped in forObject with true, and GalleryConnectionAdapter
 * rewinds the reader within it after reading "__typename".
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.forObject
import app.graphql.Adapters.nullable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Galleries
import app.graphql.operations.GalleriesData

object GalleriesFieldAdapter : Adapter<GalleriesData> {

    val RESPONSE_NAMES = listOf("galleries")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GalleriesData {
        var galleries: Galleries? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> galleries = nullable(forObject(GalleryConnectionAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Unlike AiDataFieldAdapter, nothing here is forced non-null: a missing or null
        // "galleries" simply leaves the field null.
        return GalleriesData(
            galleries = galleries
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GalleriesData,
    ) {
        writer.name("galleries")
        nullable(forObject(GalleryConnectionAdapter, true)).toJson(writer, customScalarAdapters, value.galleries)
    }

}
