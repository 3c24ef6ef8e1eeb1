package app.graphql.adapter

import app.graphql.operations.DeleteUserAccountInput
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Unlike most adapters here, clientMutationId is read with a nullable adapter.
 */
object ClientMutationIdAdapter3 : a_2<DeleteUserAccountInput> {
  val RESPONSE_NAMES = listOf("clientMutationId")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): DeleteUserAccountInput {
    var _clientMutationId: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _clientMutationId = c_2.f.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing or null clientMutationId yields null, never an exception.
    return DeleteUserAccountInput(
      clientMutationId = _clientMutationId
    )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value: DeleteUserAccountInput) {
    writer.name("clientMutationId")
    c_2.f.toJson(writer, customScalarAdapters, value.clientMutationId)
  }
}
