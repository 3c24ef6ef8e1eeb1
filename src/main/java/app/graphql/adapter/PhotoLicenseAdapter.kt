/*
 * Maps auto-licensing settings, made of a legacy id, an exclusive-usage flag and a status enum, to
 * and from AutoLicensingSettings. All three fields are required. fromJson gathers them in any
 * order and then asserts each with !!, so a response missing any of them fails with a
 * NullPointerException instead of producing a partial object. The status goes through
 * AutoLicensingStatus_ResponseAdapter, and the other two use the non-nullable String and Boolean
 * adapters in both directions.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.BooleanAdapter
import app.graphql.Adapters.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.AutoLicensingSettings
import com.ixnoto.core.graphql.type.AutoLicensingStatus
import com.ixnoto.core.graphql.type.adapter.AutoLicensingStatus_ResponseAdapter

object PhotoLicenseAdapter : Adapter<AutoLicensingSettings> {
    /**
     * Branches 0, 1 and 2 in fromJson follow this order.
     */
    val RESPONSE_NAMES =
        listOf(
            "legacyId",
            "exclusiveUsage",
            "status",
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutoLicensingSettings {
        var legacyId: String? = null
        var exclusiveUsage: Boolean? = null
        var status: AutoLicensingStatus? = null
        do {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> legacyId = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> exclusiveUsage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // Conversion of the status value is left entirely to
                // AutoLicensingStatus_ResponseAdapter.
                2 -> status =
                    AutoLicensingStatus_ResponseAdapter.fromJson(
                        reader,
                        customScalarAdapters,
                    )
                else -> break
            }
        } while (true)
        // Example: a response with legacyId and status but no exclusiveUsage leaves exclusiveUsage
        // null, and the second !! throws before the object is built.
        return AutoLicensingSettings(legacyId!!, exclusiveUsage!!, status!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AutoLicensingSettings,
    ) {
        // Writes the names in list order. Reading does not depend on this, because fromJson
        // accepts the names in any order.
        writer.name("legacyId")
        StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
        writer.name("exclusiveUsage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.exclusiveUsage)
        writer.name("status")
        AutoLicensingStatus_ResponseAdapter.toJson(
            writer,
            customScalarAdapters,
            value.status,
        )
    }
}
