package app.graphql.adapter

import app.graphql.operations.DeletePhotoMutation
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object ClientMutationIdInputAdapter : a_2<DeletePhotoMutation> {
    /**
     * clientMutationId is the only field; any other result from reader.O ends the loop.
     */
    val RESPONSE_NAMES = listOf("clientMutationId")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): DeletePhotoMutation {
        var _clientMutationId: String? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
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
        writer.a0("clientMutationId")
        c_2.f.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
