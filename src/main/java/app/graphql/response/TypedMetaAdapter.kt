package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

@Suppress("ktlint:standard:filename")
object TypedMetaAdapter : a_2<NodeGalleryCard> {

    @JvmField
    val typenameKeys: List<String> =
        listOf("__typename")

    override fun fromJson(
        reader: d_2,
        customScalarAdapters: n_2
    ): NodeGalleryCard {
        // Reading fails below if "__typename" is absent.
        var typename: String? = null
        while (true) {
            when (reader.O(typenameKeys)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The reader is rewound so that GalleryAdapter can read the gallery fields from the start
        // of the object.
        reader.g()
        val gALLGallery = GalleryAdapter.read(reader, customScalarAdapters)
        return NodeGalleryCard(
            typename = typename!!,
            galleryCard = gALLGallery
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: NodeGalleryCard
    ) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        // The gallery fields are written flat after "__typename" in the same object.
        GalleryAdapter.write(writer, customScalarAdapters, value.galleryCard)
    }
}
