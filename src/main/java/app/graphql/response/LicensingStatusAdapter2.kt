/*
 * Converts an object holding a single required "status" enum into AutoLicensing, aliased here as
 * LicensingStatus. The enum itself is parsed and written by AutoLicensingStatus_ResponseAdapter,
 * and this adapter only handles the surrounding key.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.AutoLicensingStatus
import com.ixnoto.core.graphql.type.adapter.AutoLicensingStatus_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.AutoLicensing as LicensingStatus

object LicensingStatusAdapter2 : Adapter<LicensingStatus> {
    val RESPONSE_NAMES =
        listOf("status")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LicensingStatus {
        var status: AutoLicensingStatus? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> status = AutoLicensingStatus_ResponseAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )

                else -> break
            }
        }
        // Status is required: an object with no "status" key makes status!! throw
        // NullPointerException instead of returning a partial value.
        return LicensingStatus(
            status = status!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LicensingStatus,
    ) {
        value as LicensingStatus
        writer.name("status")
        // Uses the same enum adapter as fromJson, so both directions agree on the enum's JSON
        // form.
        AutoLicensingStatus_ResponseAdapter.toJson(
            writer,
            customScalarAdapters,
            value.status
        )
    }
}
