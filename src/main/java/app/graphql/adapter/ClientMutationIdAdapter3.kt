package app.graphql.adapter

import app.graphql.operations.DeleteUserAccountInput
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Unlike most adapters here, clientMutationId is read with a nullable adapter.
 */
object ClientMutationIdAdapter3 : a_2<DeleteUserAccountInput> {
  val RESPONSE_NAMES = listOf("clientMutationId")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): DeleteUserAccountInput {
    var _clientMutationId: String? = null
    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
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
    writer.a0("clientMutationId")
    c_2.f.toJson(writer, customScalarAdapters, value.clientMutationId)
  }
}
