/*
 * Reads a Gallery2 by taking __typename, then rewinding so GalleryAdapter3.readGallery reads the
 * same object into the galleryBasic part. toJson writes the type name from value.typename and lets
 * GalleryAdapter3.writeGallery add the remaining fields.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Gallery2
import app.graphql.response.GalleryAdapter3
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserFragmentAdapter : Adapter<Gallery2> {
    private val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Gallery2 {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // The rewind requires a reader that can return to the object's first field, such as a
        // buffered one from Adapters.obj(..., true).
        reader.rewind()
        val galleryBasic = GalleryAdapter3.readGallery(reader, customScalarAdapters)
        // If __typename was absent, this throws a NullPointerException after the gallery part has
        // been read.
        return Gallery2(typename!!, galleryBasic)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Gallery2
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        GalleryAdapter3.writeGallery(writer, customScalarAdapters, value.galleryBasic)
    }
}
