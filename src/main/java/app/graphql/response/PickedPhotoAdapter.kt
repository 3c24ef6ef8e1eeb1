package app.graphql.response

import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import app.graphql.Adapters
import json.JsonReader
import json.JsonWriter

/**
 * Parses a typename followed by the large-cover fragment.
 */
object PickedPhotoAdapter : Adapter<PhotoCover> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoCover {
        var typeName: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                }
                else -> {
                    // Rewinds so the fragment reader sees the whole object again, including
                    // __typename.
                    reader.g()
                    val largeCover = PhotoLargeCoverAdapter.fromReader(reader, customScalarAdapters)
                    // Throws NullPointerException when __typename is absent.
                    return PhotoCover(
                            typeName = typeName!!,
                            largeCover = largeCover)
                }
            }
        }
    }

    /**
     * Writes __typename first, then lets the fragment add its own fields to the same object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoCover) {
        writer.a0("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        PhotoLargeCoverAdapter.writeTo(writer, customScalarAdapters, value.largeCover)
    }
}
