/*
 * Reads and writes a ReuploadPhotoForLicensing result, imported under the alias
 * ReuploadPhotoForLicensingInput. It holds an optional clientMutationId string and an optional
 * directUpload object parsed by ResultAdapter. Both fields are nullable, so neither a missing key
 * nor an empty object makes fromJson fail.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.DirectUpload
import app.graphql.operations.ReuploadPhotoForLicensing as ReuploadPhotoForLicensingInput

object MutationInputAdapter : Adapter<ReuploadPhotoForLicensingInput> {
  /**
   * The order must match indices 0 and 1 in the when of fromJson.
   */
  val RESPONSE_NAMES = listOf("clientMutationId", "directUpload")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ReuploadPhotoForLicensingInput {
    var _clientMutationId: String? = null

    var _directUpload: DirectUpload? = null

    // Each selectName call yields 0, 1, or -1 at the end of the object. The two keys may arrive in
    // any order, and a repeated key overwrites the earlier value.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _clientMutationId = Adapters.nullableStringAdapter.fromJson(reader,
            customScalarAdapters)

        1 -> _directUpload = Adapters.nullable(Adapters.obj(ResultAdapter, true)).fromJson(reader,
            customScalarAdapters)

        else -> break
      }
    }
    return ReuploadPhotoForLicensingInput(clientMutationId = _clientMutationId,
        directUpload = _directUpload)
  }

  /**
   * Always writes clientMutationId before directUpload, whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      _value: ReuploadPhotoForLicensingInput) {
    writer.name("clientMutationId")
    Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters,
        _value.clientMutationId)
    writer.name("directUpload")
    Adapters.nullable(Adapters.obj(ResultAdapter, true)).toJson(writer, customScalarAdapters,
        _value.directUpload)
  }
}
