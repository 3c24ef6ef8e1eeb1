/*
 * Reads and writes BulkDeleteLicensingPhotosMutation, whose only field is an optional
 * clientMutationId string.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.BulkDeleteLicensingPhotosMutation
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public data object ClientMutationIdAdapter7 :
    Adapter<BulkDeleteLicensingPhotosMutation> {
  public val RESPONSE_NAMES: List<String> = listOf("clientMutationId")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      BulkDeleteLicensingPhotosMutation {
    var clientMutationId: String? = null

    // selectName returns 0 for clientMutationId, skips any other key, and returns -1 at the end of
    // the object, which breaks the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // There is no !! here, so a missing clientMutationId leaves the property null and a payload
    // with no fields still parses.
    return BulkDeleteLicensingPhotosMutation(
      clientMutationId = clientMutationId
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BulkDeleteLicensingPhotosMutation
  ) {
    writer.name("clientMutationId")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
  }
}
