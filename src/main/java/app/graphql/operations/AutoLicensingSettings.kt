/*
 * Holds a legacy id, an exclusive-usage flag and an AutoLicensingStatus; toString prints all three
 * under the label AutoLicensing.
 */
package app.graphql.operations

import com.ixnoto.core.graphql.type.AutoLicensingStatus

data class AutoLicensingSettings(
    val legacyId: String,
    val exclusiveUsage: Boolean,
    val status: AutoLicensingStatus,
) {
    override fun toString(): String =
        "AutoLicensing(legacyId=${legacyId}, exclusiveUsage=${exclusiveUsage}, status=${status})"
}
