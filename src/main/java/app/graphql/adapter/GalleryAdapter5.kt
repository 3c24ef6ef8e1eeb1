/*
 * Converts the top-level data of a gallery query. Its single nullable gallery field is delegated
 * to GalleryAdapter6, inside a nullable wrapper, for both reading and writing.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Gallery4
import app.graphql.operations.GalleryData3
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GalleryAdapter5 : Adapter<GalleryData3> {
    val RESPONSE_NAMES = listOf("gallery")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleryData3 {
        var gallery: Gallery4? = null
        // gallery keeps its null starting value if the field is missing. A present value goes
        // through the same nullable wrapper around GalleryAdapter6 that toJson uses.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            gallery = Adapters.nullable(Adapters.obj(GalleryAdapter6, true))
                .fromJson(reader, customScalarAdapters) as Gallery4?
        }
        return GalleryData3(
            gallery = gallery
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GalleryData3) {
        writer.name("gallery")
        Adapters.nullable(Adapters.obj(GalleryAdapter6, true)).toJson(writer, customScalarAdapters, value.gallery)
    }
}
