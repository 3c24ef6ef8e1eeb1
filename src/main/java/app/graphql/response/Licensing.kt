/*
 * Holds a required legacyId and a required LicensingPhotoStatus value.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.LicensingPhotoStatus

data class Licensing(
    val legacyId: String,
    val status: LicensingPhotoStatus
)
