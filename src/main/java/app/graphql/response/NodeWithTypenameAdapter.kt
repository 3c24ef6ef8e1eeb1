/*
 * Builds GalleryNode in two passes over the same JSON object. The first pass pulls out __typename;
 * after a rewind, PhotoNodeAdapter2 reads the gallery fields from the start. toJson mirrors this
 * by writing __typename and then PhotoNodeAdapter2's fields into the same object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeWithTypenameAdapter : Adapter<GalleryNode> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleryNode {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without this rewind, PhotoNodeAdapter2 would begin where the typename loop stopped and
        // would miss fields already consumed.
        reader.rewind()
        val gallery = PhotoNodeAdapter2.read(reader, customScalarAdapters)

        return GalleryNode(
            __typename = typename!!,
            gQLGallery = gallery
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GalleryNode) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        PhotoNodeAdapter2.write(writer, customScalarAdapters, value.gQLGallery)
    }

    private val RESPONSE_NAMES = listOf("__typename")
}
