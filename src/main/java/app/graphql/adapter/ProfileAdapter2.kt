/*
 * Decodes a PhotoNode2, imported here as PhotoNode, in two steps. It reads "__typename", rewinds
 * to the start of the object, and lets PhotoAdapter2.readPhoto read the photo fields from it.
 * Encoding writes "__typename" and then calls PhotoAdapter2.writePhoto on the same writer, so both
 * parts land in one JSON object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.stringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoNode2 as PhotoNode
import app.graphql.response.PhotoAdapter2

object ProfileAdapter2 : Adapter<PhotoNode> {

    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PhotoNode {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    typename = stringAdapter.fromJson(reader, customScalarAdapters)
                }

                else -> break
            }
        }
        // The rewind lets readPhoto see keys that the loop above already went past; without it
        // readPhoto would start at the object's end.
        reader.rewind()

        val photoBasic = PhotoAdapter2.readPhoto(reader, customScalarAdapters)

        return PhotoNode(
            __typename = typename!!,
            gQLPhotoBasic = photoBasic,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PhotoNode,
    ) {
        writer.name("__typename")
        stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PhotoAdapter2.FIELD_NAMES
        PhotoAdapter2.writePhoto(writer, customScalarAdapters, value.gQLPhotoBasic)
    }


}
