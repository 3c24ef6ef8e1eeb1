package app.graphql.adapter

import app.graphql.operations.DeletePhotoMutation
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object ClientMutationIdInputAdapter : a_2<DeletePhotoMutation> {
    /**
     * clientMutationId is the only field; any other result from reader.O ends the loop.
     */
    val RESPONSE_NAMES = listOf("clientMutationId")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): DeletePhotoMutation {
        var _clientMutationId: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _clientMutationId = c_2.f.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // clientMutationId stays nullable: if absent, the object is built with null instead of
        // failing.
        return DeletePhotoMutation(
            clientMutationId = _clientMutationId
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: DeletePhotoMutation) {
        writer.name("clientMutationId")
        c_2.f.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
