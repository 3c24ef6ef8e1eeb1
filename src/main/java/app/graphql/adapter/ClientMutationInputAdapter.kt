package app.graphql.adapter

import app.graphql.operations.LikePhotoInput
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Adapter for LikePhotoInput, which has a single optional "clientMutationId" field.
 */
object ClientMutationInputAdapter : a_2<LikePhotoInput> {
    val responseNames = listOf("clientMutationId")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): LikePhotoInput {
        var clientMutationId: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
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
        writer.name("clientMutationId")
        c_2.f.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
