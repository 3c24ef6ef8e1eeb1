package app.graphql.adapter

import app.graphql.operations.AutoLicensingSettings
import app.graphql.operations.Licensing
import app.graphql.response.ImageSizes

/**
 * Holds typename, legacyId, uploadedAt, autoLicensing, licensing, imageSizes, as read by PhotoDetailsAdapter2.
 */
data class FeedItemPhoto(
    val typename: kotlin.String,
    val legacyId: kotlin.String,
    val uploadedAt: kotlin.String,
    val autoLicensing: AutoLicensingSettings?,
    val licensing: Licensing?,
    val imageSizes: ImageSizes,
)
