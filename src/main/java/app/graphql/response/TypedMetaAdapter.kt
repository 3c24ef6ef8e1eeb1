/*
 * Converts a gallery-card node to and from NodeGalleryCard. fromJson reads __typename, rewinds,
 * and hands the same object to GalleryAdapter.read. toJson writes __typename and then
 * GalleryAdapter.write's fields into the same object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("ktlint:standard:filename")
object TypedMetaAdapter : Adapter<NodeGalleryCard> {

    @JvmField
    val typenameKeys: List<String> =
        listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): NodeGalleryCard {
        var typename: String? = null
        while (true) {
            when (reader.selectName(typenameKeys)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewinding to the object's start is needed because the typename loop has already moved
        // past fields that GalleryAdapter must read. A missing __typename makes the !! below
        // throw.
        reader.rewind()
        val gALLGallery = GalleryAdapter.read(reader, customScalarAdapters)
        return NodeGalleryCard(
            __typename = typename!!,
            gQLGalleryCard = gALLGallery
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: NodeGalleryCard
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        GalleryAdapter.write(writer, customScalarAdapters, value.gQLGalleryCard)
    }
}
