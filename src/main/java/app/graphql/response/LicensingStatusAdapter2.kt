package app.graphql.response

import com.ixnoto.core.graphql.type.AutoLicensingStatus
import com.ixnoto.core.graphql.type.adapter.AutoLicensingStatus_ResponseAdapter
import app.graphql.a_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * The status field is required: fromJson throws if it is missing or the loop ends before it is
 * read.
 */
object LicensingStatusAdapter2 : a_2<Any?> {
    val RESPONSE_NAMES =
        listOf("status")

    override fun fromJson(
        reader: d_2,
        customScalarAdapters: n_2
    ): Any {
        var status: AutoLicensingStatus? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                // Enum values are parsed by the shared AutoLicensingStatus adapter, so unknown
                // values follow that adapter's rules.
                0 -> status = AutoLicensingStatus_ResponseAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )

                else -> break
            }
        }
        return LicensingStatus(
            status = status!!
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: Any?,
    ) {
        // The cast throws ClassCastException if value is not a LicensingStatus.
        value as LicensingStatus
        writer.a0("status")
        AutoLicensingStatus_ResponseAdapter.toJson(
            writer,
            customScalarAdapters,
            value.status
        )
    }
}
