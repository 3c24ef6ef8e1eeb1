/*
 * Builds a PhotoBasicNode in two passes over one JSON object. First __typename is read. Then the
 * reader is rewound so that PhotoAdapter2.readPhoto can decode the photo fields from the start.
 * toJson writes __typename and then lets PhotoAdapter2.writePhoto add its fields to the same
 * object, keeping the output flat like the input.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoBasicNode
import app.graphql.response.PhotoAdapter2

object TypedCommentAdapter : Adapter<PhotoBasicNode> {

    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoBasicNode {
        var typename: String? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // The typename loop has consumed part of the object. Rewinding gives readPhoto the whole
        // object again, including fields listed before __typename.
        reader.rewind()
        val photoBasic = PhotoAdapter2.readPhoto(reader, customScalarAdapters)

        // The !! throws a NullPointerException when __typename was absent, so every input object
        // must carry it.
        return PhotoBasicNode(
            __typename = typename!!,
            gQLPhotoBasic = photoBasic
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoBasicNode) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PhotoAdapter2.writePhoto(writer, customScalarAdapters, value.gQLPhotoBasic)
    }

}
