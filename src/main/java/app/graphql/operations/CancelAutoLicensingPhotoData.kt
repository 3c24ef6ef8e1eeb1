/*
 * Holds a nullable autoLicensingPhoto; toString labels it CancelAutoLicensingPhoto rather than
 * using the class name.
 */
package app.graphql.operations

data class CancelAutoLicensingPhotoData(
    val autoLicensingPhoto: AutoLicensingPhoto?,
) {
    override fun toString(): String = "CancelAutoLicensingPhoto(autoLicensingPhoto=$autoLicensingPhoto)"
}
