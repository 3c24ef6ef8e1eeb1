/*
 * Wraps the bulkUpdateLicensingPhotos result: it reads or writes that single nullable field. The
 * nested object goes to BulkUpdateLicensingInputAdapter, wrapped by Adapters.adapterOf with false
 * and then Adapters.nullable. A JSON null and a missing field both leave the result's field null.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.BulkUpdateLicensingPhotos
import app.graphql.operations.BulkUpdateLicensingPhotosData

object BulkUpdateLicensingPhotosAdapter : Adapter<BulkUpdateLicensingPhotosData> {

  val RESPONSE_NAMES = listOf(
    "bulkUpdateLicensingPhotos"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BulkUpdateLicensingPhotosData {
    var bulkUpdateLicensingPhotos: BulkUpdateLicensingPhotos? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> bulkUpdateLicensingPhotos = Adapters.nullable(Adapters.adapterOf(BulkUpdateLicensingInputAdapter, false)).fromJson(reader, customScalarAdapters)
        else ->  break
      }
    }
    return BulkUpdateLicensingPhotosData(
      bulkUpdateLicensingPhotos = bulkUpdateLicensingPhotos
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BulkUpdateLicensingPhotosData) {
    writer.name("bulkUpdateLicensingPhotos")
    // Uses the same wrapping as fromJson, so output written here reads back through the same
    // adapter chain.
    Adapters.nullable(Adapters.adapterOf(BulkUpdateLicensingInputAdapter, false)).toJson(writer, customScalarAdapters, value.bulkUpdateLicensingPhotos)
  }
}
