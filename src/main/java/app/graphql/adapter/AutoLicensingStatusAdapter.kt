package app.graphql.adapter

import app.graphql.operations.AutoLicensingPhoto
import com.ixnoto.core.graphql.type.AutoLicensingStatus
import com.ixnoto.core.graphql.type.adapter.AutoLicensingStatus_ResponseAdapter
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Decodes the single enum field "status" through its generated enum adapter.
 */
object AutoLicensingStatusAdapter : a_2<AutoLicensingPhoto> {
  val RESPONSE_NAMES = listOf("status")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): AutoLicensingPhoto {
    var _status: AutoLicensingStatus? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _status = AutoLicensingStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // status is required; a missing key throws here, and any unknown enum value is left to
    // AutoLicensingStatus_ResponseAdapter.
    return AutoLicensingPhoto(
      status = _status!!
    )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value: AutoLicensingPhoto) {
    writer.name("status")
    AutoLicensingStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
  }
}
