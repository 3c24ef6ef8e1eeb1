package app.graphql.adapter

import app.graphql.operations.BulkDeleteLicensingPhotos
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object ClientMutationIdAdapter6 : a_2<BulkDeleteLicensingPhotos> {
    val RESPONSE_NAMES = listOf("clientMutationId")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): BulkDeleteLicensingPhotos {
        var clientMutationId: String? = null

        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                // c_2.f is used for a field that may be null, unlike the c_2.a strings asserted
                // elsewhere.
                0 -> clientMutationId = c_2.f.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // No assertion: a response without clientMutationId gives a null id, never an error.
        return BulkDeleteLicensingPhotos(clientMutationId = clientMutationId)
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: BulkDeleteLicensingPhotos
    ) {
        writer.a0("clientMutationId")
        // A null clientMutationId goes through c_2.f unchanged.
        c_2.f.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
