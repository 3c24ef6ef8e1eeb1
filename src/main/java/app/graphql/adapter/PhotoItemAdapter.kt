/*
 * Converts a GalleryPhotos object by reading __typename first. It then rewinds so that
 * PageInfoEdgesAdapter2.readPageInfoEdges reads the same object into gQLGalleryPhotoList.
 * PhotosFieldAdapter2 uses this adapter under Adapters.obj(..., true), which supplies the buffered
 * reader that the rewind needs.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.GalleryPhotos
import app.graphql.response.PageInfoEdgesAdapter2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoItemAdapter : Adapter<GalleryPhotos> {
    private val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GalleryPhotos {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Without the rewind, the second reader would start after __typename and could miss fields
        // that appear before it.
        reader.rewind()
        val galleryPhotoList = PageInfoEdgesAdapter2.readPageInfoEdges(reader, customScalarAdapters)
        // Throws a NullPointerException if the object had no __typename. The fragment part has
        // already been read at this point.
        return GalleryPhotos(typename!!, galleryPhotoList)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GalleryPhotos
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment's fields follow __typename in the same object; this adapter writes no
        // braces of its own.
        PageInfoEdgesAdapter2.writePageInfoEdges(
            writer,
            customScalarAdapters,
            value.gQLGalleryPhotoList
        )
    }
}
