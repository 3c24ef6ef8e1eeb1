/*
 * Converts the photo root field of an operation's data in both directions. PhotoTypeAdapter
 * handles the nested object, so this adapter only locates the key and wraps the result in
 * PhotoData2.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.adapterOf
import app.graphql.Adapters.nullable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Photo2
import app.graphql.operations.PhotoData2

object PhotoAdapter : Adapter<PhotoData2> {

    val RESPONSE_NAMES = listOf("photo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoData2 {
        var photo: Photo2? = null

        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A missing key keeps photo null. For example, {} and {"photo": null} both produce
                // PhotoData2(photo = null).
                0 -> photo = nullable(adapterOf(PhotoTypeAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return PhotoData2(
            photo = photo
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoData2) {
        writer.name("photo")
        // Writes the key even when the value is null, through the same nullable wrapper that
        // fromJson uses.
        nullable(adapterOf(PhotoTypeAdapter, true)).toJson(writer, customScalarAdapters, value.photo)
    }

}
