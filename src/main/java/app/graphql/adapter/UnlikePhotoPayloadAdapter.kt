package app.graphql.adapter

import app.graphql.operations.UnlikePhoto
import app.graphql.operations.UnlikePhotoData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Adapter for the "unlikePhoto" field, read through ClientMutationIdAdapter.
 */
object UnlikePhotoPayloadAdapter : a_2<UnlikePhotoData> {
    val responseNames = listOf("unlikePhoto")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): UnlikePhotoData {
        var unlikePhoto: UnlikePhoto? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // fromJson and toJson must use the same wrapper and false flag.
                0 -> unlikePhoto = c_2.b(c_2.c(ClientMutationIdAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An absent "unlikePhoto" is left null.
        return UnlikePhotoData(
            unlikePhoto = unlikePhoto,
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: UnlikePhotoData,
    ) {
        writer.name("unlikePhoto")
        c_2.b(c_2.c(ClientMutationIdAdapter, false)).toJson(writer, customScalarAdapters, value.unlikePhoto)
    }
}
