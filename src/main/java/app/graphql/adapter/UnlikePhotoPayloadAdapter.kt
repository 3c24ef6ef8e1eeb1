package app.graphql.adapter

import app.graphql.operations.UnlikePhoto
import app.graphql.operations.UnlikePhotoData
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Adapter for the "unlikePhoto" field, read through ClientMutationIdAdapter.
 */
object UnlikePhotoPayloadAdapter : a_2<UnlikePhotoData> {
    val responseNames = listOf("unlikePhoto")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): UnlikePhotoData {
        var unlikePhoto: UnlikePhoto? = null
        while (true) {
            when (reader.O(responseNames)) {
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
        writer.a0("unlikePhoto")
        c_2.b(c_2.c(ClientMutationIdAdapter, false)).toJson(writer, customScalarAdapters, value.unlikePhoto)
    }
}
