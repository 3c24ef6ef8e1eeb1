/*
 * Converts a GalleryNode in two passes. The first pass reads __typename and the optional photos
 * connection. The reader is then rewound so the user fragment adapter, imported as
 * GalleryBasicUserAdapter, reads the same object again. toJson writes __typename, then photos,
 * then the fragment's fields, taking the fragment from gQLGallery.
 */
package app.graphql.adapter

import app.graphql.operations.GalleryNode
import app.graphql.operations.PhotosData
import app.graphql.response.UserAdapter as GalleryBasicUserAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GalleryDataAdapter : Adapter<GalleryNode> {
    val RESPONSE_NAMES = listOf("__typename", "photos")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleryNode {
        var _typename: String? = null
        var _photos: PhotosData? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                // A null or absent photos value leaves _photos null, which GalleryNode accepts.
                // OwnerTypedNodeAdapter is reached only through the nullable wrapper, and toJson
                // passes the same true flag.
                1 -> _photos = Adapters.nullable(Adapters.obj(OwnerTypedNodeAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // back to the start of the object so the fragment reads its own fields
        reader.rewind()
        val galleryBasicUser = GalleryBasicUserAdapter.read(
            reader,
            customScalarAdapters
        )
        // __typename is required. If it is absent, the !! throws even though the fragment read has
        // already finished.
        return GalleryNode(
            __typename = _typename!!,
            photos = _photos,
            gQLGalleryBasicUser = galleryBasicUser
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GalleryNode) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("photos")
        Adapters.nullable(Adapters.obj(OwnerTypedNodeAdapter, true)).toJson(writer, customScalarAdapters, value.photos)
        val _galleryBasicUser = value.gQLGallery
        GalleryBasicUserAdapter.write(writer, customScalarAdapters, _galleryBasicUser)
    }
}
