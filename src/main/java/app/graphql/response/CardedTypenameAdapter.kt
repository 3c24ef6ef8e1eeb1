/*
 * Converts PhotoCover2 to and from one JSON object in two passes: the first pass picks out only
 * __typename, then the reader is rewound so PhotoLargeCoverAdapter reads the same object from its
 * start for the cover fields. Writing emits __typename and then lets that adapter add its fields
 * to the same object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CardedTypenameAdapter : Adapter<PhotoCover2> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoCover2 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without this, PhotoLargeCoverAdapter would start past the fields the loop already
        // consumed.
        reader.rewind()
        val gQLPhotoLargeCover = PhotoLargeCoverAdapter.fromJson(reader, customScalarAdapters)
        return PhotoCover2(
            typename = typename!!,
            gQLPhotoLargeCover = gQLPhotoLargeCover
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoCover2) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        PhotoLargeCoverAdapter.toJson(
            writer,
            customScalarAdapters,
            value.gQLPhotoLargeCover
        )
    }
}
