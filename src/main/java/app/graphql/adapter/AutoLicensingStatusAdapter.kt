/*
 * Converts a JSON object with a single "status" field to and from AutoLicensingPhoto, handing the
 * status value to AutoLicensingStatus_ResponseAdapter in both directions. Reading loops over field
 * names until selectName returns an index other than 0. Writing emits only the name and value and
 * opens no object of its own.
 */
package app.graphql.adapter

import app.graphql.operations.AutoLicensingPhoto
import com.ixnoto.core.graphql.type.AutoLicensingStatus
import com.ixnoto.core.graphql.type.adapter.AutoLicensingStatus_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AutoLicensingStatusAdapter : Adapter<AutoLicensingPhoto> {
  val RESPONSE_NAMES = listOf("status")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutoLicensingPhoto {
    var _status: AutoLicensingStatus? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _status = AutoLicensingStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The status is required: if no "status" field was read, the !! throws NullPointerException
    // and no photo is built.
    return AutoLicensingPhoto(
      status = _status!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AutoLicensingPhoto) {
    writer.name("status")
    AutoLicensingStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
  }
}
