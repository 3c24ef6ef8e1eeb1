package app.graphql.adapter

import app.graphql.operations.DeactivateUserAccount
import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import app.graphql.NullableStringAdapter
import y1.JsonReader
import y1.JsonWriter

object ClientMutationIdAdapter2 : Adapter<DeactivateUserAccount> {
    val RESPONSE_NAMES = listOf("clientMutationId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeactivateUserAccount {
        var clientMutationId: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A JSON null and a missing "clientMutationId" key both give a null id.
                0 -> clientMutationId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return DeactivateUserAccount(
            clientMutationId = clientMutationId
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeactivateUserAccount) {
        // Always writes the key, with null when there is no id, so output keeps a fixed shape.
        writer.name("clientMutationId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
