/*
 * Reads and writes DeleteUserAccount as a JSON object holding one optional "clientMutationId"
 * string. fromJson keeps reading while selectName matches index 0 and stops on any other index.
 * toJson always writes the name, then passes the possibly-null value to the nullable string
 * adapter.
 */
package app.graphql.adapter

import app.graphql.operations.DeleteUserAccount
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ClientMutationIdAdapter3 : Adapter<DeleteUserAccount> {
  val RESPONSE_NAMES = listOf("clientMutationId")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteUserAccount {
    var _clientMutationId: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // No !! check applies here, so a missing id stays null in the result instead of failing the
    // parse.
    return DeleteUserAccount(
      clientMutationId = _clientMutationId
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteUserAccount) {
    writer.name("clientMutationId")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
  }
}
