/*
 * Reads and writes the deleteUserAccount mutation's data root. The required deleteUserAccount
 * object is handed to ClientMutationIdAdapter3 through obj with the flag false, and the result is
 * wrapped in DeleteUserAccountData.
 */
package app.graphql.adapter

import app.graphql.operations.DeleteUserAccountData
import app.graphql.operations.DeleteUserAccount
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.obj

object DeleteUserAccountMutationAdapter : Adapter<DeleteUserAccountData> {
    val RESPONSE_NAMES = listOf("deleteUserAccount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteUserAccountData {
        var deleteUserAccount: DeleteUserAccount? = null

        // Only the name deleteUserAccount is matched; reading stops at the first other result of
        // selectName.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> deleteUserAccount = obj(ClientMutationIdAdapter3, false).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A response without deleteUserAccount throws NullPointerException here through !!.
        return DeleteUserAccountData(
            deleteUserAccount = deleteUserAccount!!
        )
    }

    /**
     * Writes the field name first and then the nested object, in the same shape fromJson reads.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteUserAccountData) {
        writer.name("deleteUserAccount")
        obj(ClientMutationIdAdapter3, false).toJson(writer, customScalarAdapters, value.deleteUserAccount)
    }
}
