/*
 * Holds photo fields: legacy id, upload time as a string, optional auto-licensing and licensing
 * settings, and image sizes.
 */
package app.graphql.operations

import app.graphql.response.ImageSizes

data class OnPhotoFragment(
    val __typename: String,
    val legacyId: String,
    val uploadedAt: String,
    val autoLicensing: AutoLicensingSettings?,
    val licensing: Licensing?,
    val gQLImageSizes: ImageSizes
) {
    /**
     * These are computed aliases, not constructor properties, so they take no part in equals,
     * hashCode, copy or componentN.
     */
    val typename: String get() = __typename
    val imageSizes: ImageSizes get() = gQLImageSizes

    override fun toString(): String =
        "OnPhoto(__typename=${__typename}, legacyId=$legacyId, uploadedAt=$uploadedAt, autoLicensing=$autoLicensing, licensing=$licensing, gQLImageSizes=$gQLImageSizes)"
}
