/*
 * Reads and writes the reuploadPhotoForLicensing result key. Its value is an object decoded by
 * MutationInputAdapter inside a nullable wrapper. The import alias gives the operations type
 * ReuploadPhotoForLicensing the local name ReuploadPhotoForLicensingInput.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.ReuploadPhotoData
import app.graphql.operations.ReuploadPhotoForLicensing as ReuploadPhotoForLicensingInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ReuploadPhotoForLicensingAdapter: Adapter<ReuploadPhotoData> {
  public val RESPONSE_NAMES = listOf("reuploadPhotoForLicensing")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReuploadPhotoData {
    // Declared with the aliased type and filled from the response JSON by MutationInputAdapter.
    var _reuploadPhotoForLicensing: ReuploadPhotoForLicensingInput? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A JSON null for the key yields null here rather than an error.
        0 -> _reuploadPhotoForLicensing = Adapters.nullable(Adapters.objectAdapter(responseAdapter = MutationInputAdapter, isList = false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing key is allowed; ReuploadPhotoData is built with a null value.
    return ReuploadPhotoData(
      _reuploadPhotoForLicensing
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReuploadPhotoData) {
    
        writer.name("reuploadPhotoForLicensing")
        // The same nullable MutationInputAdapter chain writes the value, so null is written as
        // JSON null.
        Adapters.nullable(Adapters.objectAdapter(responseAdapter = MutationInputAdapter, isList = false)).toJson(writer, customScalarAdapters, value.reuploadPhotoForLicensing)
    
  }
}
