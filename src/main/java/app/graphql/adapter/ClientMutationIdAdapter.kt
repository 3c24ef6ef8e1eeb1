package app.graphql.adapter

import app.graphql.operations.UnlikePhoto
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Maps a mutation payload holding only clientMutationId, which may be null.
 */
object ClientMutationIdAdapter : a_2<UnlikePhoto> {
    val RESPONSE_NAMES = listOf("clientMutationId")
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): UnlikePhoto {
        var clientMutationId: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The loop ends at the first unlisted field; a missing field leaves the id null.
                0 -> clientMutationId = c_2.f.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UnlikePhoto(
            clientMutationId = clientMutationId
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: UnlikePhoto) {
        writer.name("clientMutationId")
        c_2.f.toJson(writer, customScalarAdapters, value.clientMutationId)
    }

}
