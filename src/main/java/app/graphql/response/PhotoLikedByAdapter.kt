/*
 * Builds a Winner from one JSON object read three times: first for __typename, then after a rewind
 * by PhotoAdapter2.readPhoto, then after a second rewind by PhotoDetailsAdapter.fromJson. toJson
 * writes __typename and then the fields of both fragments into the same object, in that order.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoLikedByAdapter : Adapter<Winner> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Winner {
        var typeName: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // each fragment reads the object again from its start
        reader.rewind()
        val photoBasic = PhotoAdapter2.readPhoto(reader, customScalarAdapters)
        // Without this second rewind, PhotoDetailsAdapter would start wherever readPhoto left the
        // reader instead of at the start of the object.
        reader.rewind()
        val photoExtended = PhotoDetailsAdapter.fromJson(reader, customScalarAdapters)
        return Winner(
                __typename = typeName!!,
                gQLPhotoBasic = photoBasic,
                gQLPhotoExtended = photoExtended
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Winner) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PhotoAdapter2.writePhoto(writer, customScalarAdapters, value.gQLPhotoBasic)
        PhotoDetailsAdapter.toJson(writer, customScalarAdapters, value.gQLPhotoExtended)
    }
}
