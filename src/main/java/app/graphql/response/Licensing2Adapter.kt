/*
 * Converts Licensing2 to and from JSON. Reading collects __typename, rewinds, and hands the whole
 * object to PhotoLicensingAdapter.parse. Writing does not call back into that adapter. Instead it
 * emits the licensing photo's fields inline after __typename, in the fixed order legacyId,
 * exclusiveUsage, status, privacy, modelReleases.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.adapter.LicensingPhotoStatus_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.PhotoPrivacy_ResponseAdapter

object Licensing2Adapter : Adapter<Licensing2> {
  val typenameField: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Licensing2
      {
    var typename: String? = null
    while(true) {
      when(reader.selectName(typenameField)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String
        else -> break
      }
    }
    // The scan for __typename has advanced the reader, so rewinding lets PhotoLicensingAdapter
    // read the same object from its start.
    reader.rewind()
    val licensingPhoto0 = PhotoLicensingAdapter.parse(reader, customScalarAdapters)
    // A missing __typename makes typename!! throw.
    return Licensing2(
      typename = typename!!,
      licensingPhoto = licensingPhoto0
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Licensing2
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    val licensingPhoto = value.licensingPhoto
    writer.name("legacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, licensingPhoto.legacyId)
    writer.name("exclusiveUsage")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, licensingPhoto.exclusiveUsage)
    writer.name("status")
    LicensingPhotoStatus_ResponseAdapter.toJson(writer, customScalarAdapters, licensingPhoto.status)
    writer.name("privacy")
    // A null privacy is written as a JSON null, not omitted.
    Adapters.nullable(PhotoPrivacy_ResponseAdapter).toJson(writer, customScalarAdapters, licensingPhoto.privacy)
    writer.name("modelReleases")
    // The list itself and each of its entries may be null; non-null entries are written as objects
    // by ModelReleaseAdapter.
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(ModelReleaseAdapter,false)))).toJson(writer, customScalarAdapters, licensingPhoto.modelReleases)
  }
}
