/*
 * Converts the object carrying bulkDeleteLicensingPhotos to and from
 * BulkDeleteLicensingPhotosData. The nested value goes through ClientMutationIdAdapter6, wrapped
 * by Adapters.obj and Adapters.nullable, and the same wrapper chain is used on both the read and
 * write paths.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.BulkDeleteLicensingPhotos
import app.graphql.operations.BulkDeleteLicensingPhotosData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object BulkDeleteLicensingPhotosAdapter : Adapter<BulkDeleteLicensingPhotosData> {
  public val RESPONSE_NAMES: List<String> = listOf("bulkDeleteLicensingPhotos")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      BulkDeleteLicensingPhotosData {
    // Stays null if the key never appears, and because it is passed on without !!, an absent field
    // yields data with a null payload instead of an exception.
    var bulkDeleteLicensingPhotos: BulkDeleteLicensingPhotos? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> bulkDeleteLicensingPhotos =
            Adapters.nullable(Adapters.obj(ClientMutationIdAdapter6, false)).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    return BulkDeleteLicensingPhotosData(
      bulkDeleteLicensingPhotos = bulkDeleteLicensingPhotos
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BulkDeleteLicensingPhotosData
  ) {
    // The name is emitted on every call; what follows it, including when the value is null, is
    // left to the nullable wrapper.
    writer.name("bulkDeleteLicensingPhotos")
    Adapters.nullable(Adapters.obj(ClientMutationIdAdapter6, false)).toJson(writer,
        customScalarAdapters, value.bulkDeleteLicensingPhotos)
  }
}
