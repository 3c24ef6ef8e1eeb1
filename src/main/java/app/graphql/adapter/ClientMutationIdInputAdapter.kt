package app.graphql.adapter

import app.graphql.operations.DeletePhotoMutation
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ClientMutationIdInputAdapter : Adapter<DeletePhotoMutation> {
    /**
     * clientMutationId is the only field; any other result from reader.O ends the loop.
     */
    val RESPONSE_NAMES = listOf("clientMutationId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeletePhotoMutation {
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

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeletePhotoMutation) {
        writer.name("clientMutationId")
        c_2.f.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
