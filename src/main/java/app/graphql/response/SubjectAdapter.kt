/*
 * Reads a photos object into Photos2 by taking __typename first, then rewinding and parsing the
 * same object as a gallery photo list through PageInfoEdgesAdapter2. toJson writes __typename
 * followed by that list's fields, flat, into the caller's open object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.GalleryPhotoList as GalleryPhoto2

object SubjectAdapter : Adapter<Photos2> {
    /**
     * Holds a single key, so selectName yields 0 only for __typename and any other result ends the
     * first pass.
     */
    val typenameList: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Photos2 {
        var typename: String? = null
        var galleryPhotoList: GalleryPhoto2? = null

        while (true) {
            when (reader.selectName(typenameList)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment is read again from the start of the object.
        reader.rewind()
        galleryPhotoList = PageInfoEdgesAdapter2.readPageInfoEdges(reader, customScalarAdapters)

        // Only typename is forced non-null, so a missing __typename throws even if the photo list
        // parsed.
        return Photos2(
            typename = typename!!,
            galleryPhotoList = galleryPhotoList
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Photos2) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        PageInfoEdgesAdapter2.RESPONSE_NAMES
        PageInfoEdgesAdapter2.writePageInfoEdges(writer, customScalarAdapters, value.galleryPhotoList)
    }
}
