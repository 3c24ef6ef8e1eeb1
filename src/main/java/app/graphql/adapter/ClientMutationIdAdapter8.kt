/*
 * Reads and writes DeletePhotoMutation2, whose only field is clientMutationId, as one name and
 * string pair. It serves as the nested adapter used by DeletePhotoAdapter.
 */
package app.graphql.adapter

import app.graphql.operations.DeletePhotoMutation2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object ClientMutationIdAdapter8 : Adapter<DeletePhotoMutation2> {
  val RESPONSE_NAMES: List<String> = "clientMutationId".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DeletePhotoMutation2 {
    // Unlike most adapters here, the result is built without !!, so a missing clientMutationId
    // leaves the field null instead of throwing.
    var clientMutationId: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> clientMutationId =
            Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return DeletePhotoMutation2(
      clientMutationId = clientMutationId,
      )
  }

  /**
   * Always writes the name, even when the value is null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      DeletePhotoMutation2) {
    writer.name("clientMutationId")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)

  }
}
