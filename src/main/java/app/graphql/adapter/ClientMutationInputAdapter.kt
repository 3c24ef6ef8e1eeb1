package app.graphql.adapter

import app.graphql.operations.LikePhotoInput
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Adapter for LikePhotoInput, which has a single optional "clientMutationId" field.
 */
object ClientMutationInputAdapter : a_2<LikePhotoInput> {
    val responseNames = listOf("clientMutationId")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): LikePhotoInput {
        var clientMutationId: String? = null
        while (true) {
            when (reader.O(responseNames)) {
                0 -> clientMutationId = c_2.f.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // There is no null check, so an absent "clientMutationId" gives a LikePhotoInput with a
        // null id.
        return LikePhotoInput(
            clientMutationId = clientMutationId,
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: LikePhotoInput,
    ) {
        writer.a0("clientMutationId")
        c_2.f.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
