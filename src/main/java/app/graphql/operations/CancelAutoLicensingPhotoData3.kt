/*
 * Wraps a nullable AutoLicensingPhoto2 result, and toString prints it under the label
 * CancelAutoLicensingPhoto.
 */
package app.graphql.operations

data class CancelAutoLicensingPhotoData3(
    val autoLicensingPhoto: AutoLicensingPhoto2?
) {
    override fun toString(): String = "CancelAutoLicensingPhoto(autoLicensingPhoto=$autoLicensingPhoto)"
}
