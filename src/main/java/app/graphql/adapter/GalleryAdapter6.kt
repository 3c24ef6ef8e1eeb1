/*
 * Reads a Gallery4 in two passes. The first pass takes __typename, and after a rewind
 * PhotosFieldAdapter2.readPhotos reads the same object's photos field into the OnGallery part.
 * toJson writes __typename, then hands the photos field to PhotosFieldAdapter2.writePhotos.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Gallery4
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GalleryAdapter6 : Adapter<Gallery4> {
    private val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Gallery4 {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Returns the reader to the object's first field so the second pass sees every field
        // again. This works only on a reader that supports rewinding.
        reader.rewind()
        val gallery = PhotosFieldAdapter2.readPhotos(reader, customScalarAdapters)
        // typename!! is checked only after the photos pass, so a missing __typename throws a
        // NullPointerException after that read has already happened.
        return Gallery4(typename!!, gallery)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Gallery4
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PhotosFieldAdapter2.writePhotos(writer, customScalarAdapters, value.onGallery)
    }
}
