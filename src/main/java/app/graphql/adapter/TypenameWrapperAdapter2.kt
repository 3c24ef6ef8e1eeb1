/*
 * Reads a gallery search object into a GallerySearch in two passes: first __typename, then, after
 * rewinding to the start of the object, the photo connection fields via
 * PhotoConnectionAdapter.readPhotoConnection. toJson writes __typename, then lets
 * PhotoConnectionAdapter.writePhotoConnection add its fields to the same open object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.GallerySearch
import app.graphql.response.PhotoConnectionAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameWrapperAdapter2 : Adapter<GallerySearch> {
    val responseNames = listOf<String>(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GallerySearch {
        var typename: String? = null
        // Only __typename is matched; every other field is skipped here and read in the second
        // pass.
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Read the same object again for the fragment fields
        reader.rewind()
        val galleriesList = PhotoConnectionAdapter.readPhotoConnection(reader, customScalarAdapters)

        // A missing __typename makes the !! throw NullPointerException.
        return GallerySearch(
            __typename = typename!!,
            gQLGalleriesList = galleriesList,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GallerySearch) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        PhotoConnectionAdapter.writePhotoConnection(writer, customScalarAdapters, value.galleriesList)
    }

}
