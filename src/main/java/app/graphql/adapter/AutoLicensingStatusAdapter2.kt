/*
 * Maps an object with one required status field to AutoLicensingPhoto2, delegating the enum value
 * itself to AutoLicensingStatus_ResponseAdapter for both reading and writing.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.AutoLicensingPhoto2
import com.ixnoto.core.graphql.type.AutoLicensingStatus
import com.ixnoto.core.graphql.type.adapter.AutoLicensingStatus_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public data object AutoLicensingStatusAdapter2 : Adapter<AutoLicensingPhoto2> {
  public val RESPONSE_NAMES: List<String> = listOf("status")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AutoLicensingPhoto2 {
    var status: AutoLicensingStatus? = null

    // selectName skips keys other than status, and the loop stops at -1, when the object has no
    // keys left.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> status = AutoLicensingStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // status has no default, so a response without it fails here with a NullPointerException from
    // !!.
    return AutoLicensingPhoto2(
      status = status!!
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AutoLicensingPhoto2
  ) {
    writer.name("status")
    AutoLicensingStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
  }
}
