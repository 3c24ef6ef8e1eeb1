/*
 * Converts a photo-cover node to and from NodePhotoCover. fromJson reads __typename, rewinds to
 * the object's start and lets PhotoAdapter4.readPhoto read the photo fields from that same object.
 * toJson writes __typename and then PhotoAdapter4.writePhoto's fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("ktlint:standard:filename")
object TypenameAndPhotoAdapter : Adapter<NodePhotoCover> {

    @JvmField
    val typenameKeys: List<String> =
        listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): NodePhotoCover {
        var typename: String? = null
        while (true) {
            when (reader.selectName(typenameKeys)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // This must follow the typename loop, which may have consumed fields that readPhoto needs.
        // After it, a missing __typename makes the !! below throw.
        reader.rewind()
        val gALLPhoto = PhotoAdapter4.readPhoto(reader, customScalarAdapters)
        return NodePhotoCover(
            __typename = typename!!,
            gQLPhotoCover = gALLPhoto
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: NodePhotoCover
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PhotoAdapter4.writePhoto(writer, customScalarAdapters, value.gQLPhotoCover)
    }
}
