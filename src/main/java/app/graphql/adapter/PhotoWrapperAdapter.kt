/*
 * Converts a PhotoData3, which holds one nullable photo field. The photo object is delegated to
 * PhotoTypeAdapter2, inside a nullable wrapper, for both reading and writing.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PhotoData3
import app.graphql.operations.PhotoData4
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoWrapperAdapter : Adapter<PhotoData3> {
    val RESPONSE_NAMES = listOf("photo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoData3 {
        var photo: PhotoData4? = null
        // The loop reads photo while it is the next listed name and stops at any other name. If
        // the field never appears, the result is built with photo null. A repeated photo field
        // leaves the last value read.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            photo = Adapters.nullable(
                Adapters.obj(
                    PhotoTypeAdapter2,
                    true
                )
            ).fromJson(reader, customScalarAdapters) as PhotoData4?
        }
        return PhotoData3(
            photo = photo
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoData3) {
        writer.name("photo")
        Adapters.nullable(
            Adapters.obj(
                PhotoTypeAdapter2,
                true
            )
        ).toJson(writer, customScalarAdapters, value.photo)
    }
}
