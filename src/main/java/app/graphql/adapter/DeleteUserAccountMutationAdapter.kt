package app.graphql.adapter

import app.graphql.operations.DeleteUserAccountData
import app.graphql.operations.DeleteUserAccountInput
import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import app.graphql.obj
import y1.JsonReader
import y1.JsonWriter

object DeleteUserAccountMutationAdapter : Adapter<DeleteUserAccountData> {
    val RESPONSE_NAMES = listOf("deleteUserAccount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteUserAccountData {
        var deleteUserAccount: DeleteUserAccountInput? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Not nullable, so the payload object must be present in the response.
                0 -> deleteUserAccount = obj(ClientMutationIdAdapter3, false).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return DeleteUserAccountData(
            deleteUserAccount = deleteUserAccount!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteUserAccountData) {
        writer.name("deleteUserAccount")
        obj(ClientMutationIdAdapter3, false).toJson(writer, customScalarAdapters, value.deleteUserAccount)
    }
}
