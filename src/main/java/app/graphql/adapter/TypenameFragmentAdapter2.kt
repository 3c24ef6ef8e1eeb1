/*
 * Maps a Photos4 object in two passes. fromJson reads __typename, rewinds the reader, and lets
 * PageInfoEdgesAdapter2.readPageInfoEdges parse the same object into gQLGalleryPhotoList. toJson
 * writes __typename first and then lets writePageInfoEdges add the fragment's fields to the same
 * object, so both reading and writing cover the typename and the fragment.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Photos4
import app.graphql.response.PageInfoEdgesAdapter2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter2 : Adapter<Photos4> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Photos4 {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // the fragment reads the same object again from its start
        reader.rewind()
        val galleryPhotoList = PageInfoEdgesAdapter2.readPageInfoEdges(reader, customScalarAdapters)
        // __typename!! throws NullPointerException if the object has no __typename, and this
        // happens after the fragment has already been parsed.
        return Photos4(
            __typename = __typename!!,
            gQLGalleryPhotoList = galleryPhotoList
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Photos4) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageInfoEdgesAdapter2.writePageInfoEdges(writer, customScalarAdapters, value.gQLGalleryPhotoList)
    }
}
