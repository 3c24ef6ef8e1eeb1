package app.graphql.operations

import com.ixnoto.core.graphql.type.AutoLicensingStatus

/**
 * Represents AutoLicensingPhoto object
 */
data class AutoLicensingPhoto(
    val status: AutoLicensingStatus,
)
