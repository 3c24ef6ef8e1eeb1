/*
 * Builds a GalleryFragment from a __typename key plus the fields that PhotoNodeAdapter2 reads from
 * the same JSON object. It writes both back into one object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.GalleryFragment
import app.graphql.response.PhotoNodeAdapter2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GalleryAdapter2 : Adapter<GalleryFragment> {
    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GalleryFragment {
        var typename__: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename__ = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The loop above has moved past __typename, so the reader goes back to the object's start
        // for PhotoNodeAdapter2 to read its own keys. The reader passed in must therefore support
        // rewinding.
        reader.rewind()
        val gQLGallery = PhotoNodeAdapter2.read(reader, customScalarAdapters)
        // A response without __typename makes the !! throw.
        return GalleryFragment(
            __typename = typename__!!,
            gQLGallery = gQLGallery
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GalleryFragment,
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment's fields go into the same object right after __typename, with no nested
        // object around them.
        PhotoNodeAdapter2.write(writer, customScalarAdapters, value.gQLGallery)
    }
}
