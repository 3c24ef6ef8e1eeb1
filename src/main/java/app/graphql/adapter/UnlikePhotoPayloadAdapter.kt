/*
 * Reads and writes UnlikePhotoData, whose only field, unlikePhoto, is a nullable UnlikePhoto
 * object. In both directions the nested object goes to ClientMutationIdAdapter, through
 * Adapters.obj with false and Adapters.nullable, so this adapter only names the unlikePhoto key
 * and passes the result across.
 */
package app.graphql.adapter

import app.graphql.operations.UnlikePhoto
import app.graphql.operations.UnlikePhotoData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UnlikePhotoPayloadAdapter : Adapter<UnlikePhotoData> {
    val responseNames = listOf("unlikePhoto")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlikePhotoData {
        // Null unless the loop reads an unlikePhoto key; no check follows, so a missing key is
        // allowed.
        var unlikePhoto: UnlikePhoto? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> unlikePhoto = Adapters.nullable(Adapters.obj(ClientMutationIdAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return UnlikePhotoData(
            unlikePhoto = unlikePhoto,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UnlikePhotoData,
    ) {
        writer.name("unlikePhoto")
        Adapters.nullable(Adapters.obj(ClientMutationIdAdapter, false)).toJson(writer, customScalarAdapters, value.unlikePhoto)
    }
}
