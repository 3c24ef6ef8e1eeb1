/*
 * Maps a payload object that holds only a nullable clientMutationId string to
 * DeactivateUserAccount and back.
 */
package app.graphql.adapter

import app.graphql.operations.DeactivateUserAccount
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ClientMutationIdAdapter2 : Adapter<DeactivateUserAccount> {
    val RESPONSE_NAMES = listOf("clientMutationId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeactivateUserAccount {
        var clientMutationId: String? = null

        // Fields may arrive in any order; a JSON null and an absent clientMutationId both leave
        // the value null, so nothing here is required.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> clientMutationId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return DeactivateUserAccount(
            clientMutationId = clientMutationId
        )
    }

    /**
     * Writes only the field; there is no beginObject here, so the caller opens and closes the
     * enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeactivateUserAccount) {
        writer.name("clientMutationId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
