/*
 * Reads and writes BulkUpdateLicensingPhotos as a JSON object with an optional clientMutationId
 * string and a required operations list. GalleryAdapter3 handles each list element through
 * Adapters.list. fromJson takes the fields in any order and builds the value once the reader has
 * no further matching name. toJson always writes both fields, clientMutationId first, then
 * operations.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.BulkUpdateLicensingPhotos
import app.graphql.operations.LicensingPhotoOperation

object BulkUpdateLicensingInputAdapter : Adapter<BulkUpdateLicensingPhotos> {

  val RESPONSE_NAMES = listOf(
    "clientMutationId",
    "operations"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BulkUpdateLicensingPhotos {
    var clientMutationId: String? = null
    var operations: List<LicensingPhotoOperation>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> clientMutationId = Adapters.nullableString.fromJson(reader, customScalarAdapters)
        1 -> operations = Adapters.list(Adapters.adapterOf(GalleryAdapter3, true)).fromJson(reader, customScalarAdapters)
        else ->  break
      }
    }
    // operations!! throws NullPointerException when the object has no operations field, so a
    // response without it fails here instead of giving an empty list.
    return BulkUpdateLicensingPhotos(
      clientMutationId = clientMutationId,
      operations = operations!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BulkUpdateLicensingPhotos) {
    writer.name("clientMutationId")
    Adapters.nullableString.toJson(writer, customScalarAdapters, value.clientMutationId)

    writer.name("operations")
    @Suppress("UNCHECKED_CAST")
    Adapters.list(Adapters.adapterOf(GalleryAdapter3, true)).toJson(writer, customScalarAdapters, value.operations as List<LicensingPhotoOperation>)
  }
}
