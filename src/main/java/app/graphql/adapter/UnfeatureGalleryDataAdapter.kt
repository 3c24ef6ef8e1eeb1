/*
 * Converts UnfeatureGalleryData to and from JSON through its single nullable unfeatureGallery
 * field. The UnfeatureGallery value is read and written by CodeAdapter wrapped with the false
 * flag.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.UnfeatureGallery
import app.graphql.operations.UnfeatureGalleryData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION")
object UnfeatureGalleryDataAdapter : Adapter<UnfeatureGalleryData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnfeatureGalleryData {
        var unfeatureGallery: UnfeatureGallery? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // Any selectName result other than 0 ends the loop, and if unfeatureGallery never
            // matched, the result holds null.
            0 -> unfeatureGallery = Adapters.nullable(Adapters.objectAdapter(CodeAdapter, false)).fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return UnfeatureGalleryData(
          unfeatureGallery = unfeatureGallery
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnfeatureGalleryData) {
        // The key is written before the wrapped adapter writes the value, mirroring the read path.
        writer.name("unfeatureGallery")
        Adapters.nullable(Adapters.objectAdapter(CodeAdapter, false)).toJson(writer, customScalarAdapters, value.unfeatureGallery)
    }

    private val RESPONSE_NAMES: List<kotlin.String> = listOf("unfeatureGallery")
}
